package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.fragment.PersonalCenterFragment;
import com.alravia.yunlong.fragment.ServiceManagementFragment;
import com.alravia.yunlong.fragment.ShopMallFragment;

/**
 * 主界面：商城、服务管理（仅商家用户）、个人中心三个标签页。
 */
public class MainBusinessUsersActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	static final String TAG = MainBusinessUsersActivity.class.getName();

	private RadioGroup tabGroup;
	RadioButton shopMallTab;
	RadioButton serviceManagementTab;
	RadioButton personalCenterTab;

	private ShopMallFragment shopMallFragment;
	private ServiceManagementFragment serviceManagementFragment;
	private PersonalCenterFragment personalCenterFragment;
	private Fragment currentFragment;

	/**
	 * Set by ShopMallFragment when it attaches. It gets every ACTION_DOWN with the focused view.
	 */
	private TouchCallback touchListener;

	public void setTouchListener(TouchCallback touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * A user assigned to one or more merchants is a dealer and gets the service management tab.
	 */
	final boolean isDealer() {
		return app.customer != null && app.customer.getMerchantIdList() != null
				&& !app.customer.getMerchantIdList().isEmpty();
	}

	@Override
	protected void setupViews() {
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		shopMallTab = (RadioButton) findViewById(R.id.main_tab_shop_mall);
		serviceManagementTab = (RadioButton) findViewById(R.id.main_tab_service_management);
		personalCenterTab = (RadioButton) findViewById(R.id.main_tab_personal_center);

		serviceManagementTab.setVisibility(isDealer() ? View.VISIBLE : View.GONE);
		tabGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.main_tab_my_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateTo(MainChangeActivity.class);
			}
		});
	}

	@Override
	protected void initData() {
		// Binds the logged-in user to the push connection.
		app.syncUser();
		shopMallTab.setChecked(true);
		// A tab already checked in the layout fires no change, so the first page is shown here.
		onCheckedChanged(tabGroup, R.id.main_tab_shop_mall);
	}

	/**
	 * Fragments are created on first use, then hidden and shown, so each keeps its state.
	 */
	private void showFragment(Fragment fragment) {
		if (fragment == currentFragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.main_fragment_container, fragment);
		}
		transaction.commit();
		currentFragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.main_tab_shop_mall) {
			if (shopMallFragment == null) {
				shopMallFragment = new ShopMallFragment();
			}
			showFragment(shopMallFragment);
		} else if (checkedId == R.id.main_tab_service_management) {
			if (serviceManagementFragment == null) {
				serviceManagementFragment = new ServiceManagementFragment();
			}
			showFragment(serviceManagementFragment);
		} else if (checkedId == R.id.main_tab_personal_center) {
			if (personalCenterFragment == null) {
				personalCenterFragment = new PersonalCenterFragment();
			}
			showFragment(personalCenterFragment);
		}
	}

	/**
	 * A touch outside the focused EditText clears its focus and hides the keyboard (see
	 * ShopMallTouchListener).
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
			View focusView = getCurrentFocus();
			if (touchListener.onTouch(focusView, ev)) {
				touchListener.onTokenReady(focusView.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tab fragments that the saved state brings back are dropped; initData adds them afresh.
		FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			restored.remove(fragment);
		}
		restored.commitNow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_business_users);

		setupViews();
		initData();
	}

}
