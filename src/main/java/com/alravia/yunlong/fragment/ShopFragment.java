/*
 * Shop screen that hosts three activities as TabHost tabs. onCreateView inflates the layout and
 * sets up a LocalActivityManager for the tab host. It then adds a price-sort tab and two more,
 * each with a custom indicator view. The manager follows this fragment's lifecycle through onPause
 * and onResume. A ShopTabChangeListener receives the three indicator labels for tab switches.
 */
package com.alravia.yunlong.fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.ProductPriceSortActivity;
import com.alravia.yunlong.activitys.Tab2Activity;
import com.alravia.yunlong.activitys.Tab3Activity;
import com.alravia.yunlong.view.HandyTextView;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
	protected View shopView;
	private TabHost tabHost;
	private TabWidget tabWidget;
	private LocalActivityManager localActivityManager;
	private TextView searchText;
	/**
	 * Sent to ProductPriceSortActivity as the priceSort extra. It is read when the tab intent is
	 * built in onCreateView, so later changes do not reach a tab already created.
	 */
	Integer priceSort = 0;

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shopView = inflater.inflate(R.layout.fragment2, container, false);

		searchText = (TextView) shopView.findViewById(R.id.searchKeyword);

		// tabHost must be found before setup below. bindTabViews reads shopView, so it must also
		// follow the inflate.
		bindTabViews();

		// Tabs backed by an Intent need TabHost.setup with a LocalActivityManager, or addTab
		// throws IllegalStateException. dispatchCreate first passes the saved state to the hosted
		// activities. With singleMode set to true, the manager keeps at most one hosted activity
		// resumed.
		localActivityManager = new LocalActivityManager(getActivity(), true);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);

		getResources();
		Intent intent;
		TabHost.TabSpec tabSpec;

		// ~ Tab 1
		intent = new Intent();
		intent.putExtra("priceSort", priceSort);
		intent.setClass(getActivity(), ProductPriceSortActivity.class);

		View view1 = inflater.inflate(R.layout.custom_tab_widget, null);
		HandyTextView textView1 = (HandyTextView) view1.findViewById(R.id.red_box_text2);

		tabSpec = tabHost.newTabSpec("tabhost1").setIndicator(view1).setContent(intent);
		tabHost.addTab(tabSpec);
		// The first tab added becomes the current tab, so its label starts in the highlight color.
		// The other labels keep their layout colors.
		textView1.setTextColor(getResources().getColor(R.color.alravia_red));

		// ~ Tab 2
		intent = new Intent();
		intent.setClass(getActivity(), Tab2Activity.class);

		View view2 = inflater.inflate(R.layout.custom_tab_widget2, null);
		HandyTextView textView2 = (HandyTextView) view2.findViewById(R.id.red_box_text3);
		tabSpec = tabHost.newTabSpec("tabhost2").setIndicator(view2).setContent(intent);

		tabHost.addTab(tabSpec);
		// ~ Tab 3
		intent = new Intent();
		intent.setClass(getActivity(), Tab3Activity.class);

		View view3 = inflater.inflate(R.layout.custom_tab_widget3, null);
		HandyTextView textView3 = (HandyTextView) view3.findViewById(R.id.red_box_text4);

		tabSpec = tabHost.newTabSpec("tabhost3").setIndicator(view3).setContent(intent);

		tabHost.addTab(tabSpec);

		searchText.setOnClickListener(new SearchClickListener(this));

		// The listener receives the three labels in tab order.
		tabHost.setOnTabChangedListener(new ShopTabChangeListener(this, textView1, textView2, textView3));

		return shopView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing isFinishing tells the manager whether hosted activities are pausing because the
		// host is going away.
		localActivityManager.dispatchPause(getActivity().isFinishing());
	}

	public void bindTabViews() {
		tabHost = (TabHost) shopView.findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) shopView.findViewById(android.R.id.tabs);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The search label is cleared each time the fragment returns to the foreground.
		searchText.setText("");
		localActivityManager.dispatchResume();
	}

}
