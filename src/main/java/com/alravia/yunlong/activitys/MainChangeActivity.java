/*
 * Hosts four tab pages in a ViewPager and keeps a segmented radio group in step with them.
 * onCreate first syncs the user through the application object, then sets up the title bar and
 * builds the pages. setupViews fills the fragment list in a fixed order, so pager index 0 to 3
 * matches the personal, query-car, production and SIM buttons. Checking a button moves the pager
 * to that index, paints the chosen button red and paints the other three black.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.FragmentAdapter;
import com.alravia.yunlong.fragment.PersonalFragment;
import com.alravia.yunlong.fragment.ProductionFragment;
import com.alravia.yunlong.fragment.QueryCarFragment;
import com.alravia.yunlong.fragment.SIMImformationFragment;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.MainSegmentedRadioGroup;

import java.util.ArrayList;

public class MainChangeActivity extends BaseActivity implements android.view.View.OnClickListener,
        android.widget.RadioGroup.OnCheckedChangeListener {

	private MainSegmentedRadioGroup segmentedRadioGroup;
	private ViewPager viewPager;
	RadioButton personalRadioButton;
	RadioButton queryCarRadioButton;
	RadioButton productionRadioButton;
	RadioButton simRadioButton;
	private PersonalFragment personalFragment;
	private QueryCarFragment queryCarFragment;
	private ProductionFragment productionFragment;
	private SIMImformationFragment simInformationFragment;
	private FragmentAdapter fragmentAdapter;
	private ImageView backButton;

	/**
	 * Page list handed to FragmentAdapter; its order is the index mapping that onCheckedChanged
	 * relies on, so reordering the adds below breaks the link between tabs and pages.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private void initTitleBar() {
		backButton = (ImageView) findViewById(R.id.back_button);
		// contentView is inherited from BaseActivity; the title text is fixed to the query tab
		// title.
		contentView = (HandyTextView) findViewById(R.id.content_text);
		contentView.setText(R.string.query_tab_title);
	}

	protected void setupViews() {

		segmentedRadioGroup = (MainSegmentedRadioGroup) findViewById(R.id.main_segmented_controls);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		personalRadioButton = (RadioButton) findViewById(R.id.personal_button);
		queryCarRadioButton = (RadioButton) findViewById(R.id.query_car_button);
		productionRadioButton = (RadioButton) findViewById(R.id.production_button);
		simRadioButton = (RadioButton) findViewById(R.id.sim_button);

		personalFragment = new PersonalFragment();
		queryCarFragment = new QueryCarFragment();
		productionFragment = new ProductionFragment();
		simInformationFragment = new SIMImformationFragment();

		// The add order fixes pager positions: personal 0, query car 1, production 2, SIM 3.
		fragments.add(personalFragment);
		fragments.add(queryCarFragment);
		fragments.add(productionFragment);
		fragments.add(simInformationFragment);

		// The support fragment manager is used because the pages are support-library fragments.
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);

		segmentedRadioGroup.setOnCheckedChangeListener(this);
		// Pager swipes are reported to FragmentPageChangeListener, which is given this activity.
		viewPager.setOnPageChangeListener(new FragmentPageChangeListener(this));

		// initial selection
		if (personalRadioButton.isChecked()) {
			// Only the text colour is set here, because the pager already starts at index 0, the
			// personal page.
			personalRadioButton.setTextColor(this.getResources().getColor(R.color.red));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Events from any other RadioGroup are ignored, and an id matching none of the four
		// buttons leaves both the pager and the colours unchanged.
		if (group == segmentedRadioGroup) {
			if (checkedId == R.id.personal_button) {
				// Each branch sets all four colours, not just the new one, so the button that was
				// red before is reset to black.
				viewPager.setCurrentItem(0);

				personalRadioButton.setTextColor(getResources().getColor(R.color.red));
				queryCarRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				productionRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				simRadioButton.setTextColor(getResources().getColor(R.color.black_color));
			} else if (checkedId == R.id.query_car_button) {
				viewPager.setCurrentItem(1);

				personalRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				queryCarRadioButton.setTextColor(getResources().getColor(R.color.red));
				productionRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				simRadioButton.setTextColor(getResources().getColor(R.color.black_color));
			} else if (checkedId == R.id.production_button) {
				viewPager.setCurrentItem(2);

				personalRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				queryCarRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				productionRadioButton.setTextColor(getResources().getColor(R.color.red));
				simRadioButton.setTextColor(getResources().getColor(R.color.black_color));
			} else if (checkedId == R.id.sim_button) {
				viewPager.setCurrentItem(3);

				personalRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				queryCarRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				productionRadioButton.setTextColor(getResources().getColor(R.color.black_color));
				simRadioButton.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_change);

		app = (BaseApplication) this.getApplication();
		// app is inherited from BaseActivity; syncUser runs before any tab fragment is created.
		app.syncUser();

		initTitleBar();
		// setupViews needs the layout set above, since it looks up the pager and the buttons by
		// id.
		setupViews();
	}

	@Override
	public void onClick(View v) {
	}

}
