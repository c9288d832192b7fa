/*
 * Personal-center screen of the business-user app. onCreateView inflates a list of rows, makes
 * this fragment the click listener for each row, and fills the name and avatar from app.customer.
 * onClick then routes each row id to an activity, a toast or a dialog. Several rows depend on
 * fields of app.customer (ICC id, SIM number, card type, car query id, plate, merchant id), so
 * app.customer must be set before the view is built. Logout, update checks and the avatar reload
 * on resume all go through the host activity, which is cast to MainBusinessUsersActivity, so the
 * fragment works only inside that activity.
 */
package com.alravia.yunlong.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.AboutUsActivity;
import com.alravia.yunlong.activitys.ActivatedRecordActivity;
import com.alravia.yunlong.activitys.BoundCarActivity;
import com.alravia.yunlong.activitys.HTML5ContactActivity;
import com.alravia.yunlong.activitys.MainBusinessUsersActivity;
import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.activitys.MyReturnOrderActivity;
import com.alravia.yunlong.activitys.MySimDepositActivity;
import com.alravia.yunlong.activitys.NotificationActivity;
import com.alravia.yunlong.activitys.ShopCartActivity;
import com.alravia.yunlong.activitys.ShowConsultingActivity;
import com.alravia.yunlong.activitys.ShowFeedbackActivity;
import com.alravia.yunlong.activitys.UserBoundActivity;
import com.alravia.yunlong.activitys.UserMangerInfoActivity;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.HandyTextView;

import java.io.File;

public class PersonalCenterFragment extends BaseFragment implements
		View.OnClickListener {
    /**
     * The row fields exist only so onCreateView can attach the listener. Clicks are told apart by
     * view id, never by field.
     */
    private LinearLayout userInfoLayout;
    private LinearLayout boundCarLayout;
    private LinearLayout notificationLayout;
	private LinearLayout contactLayout;
	private LinearLayout simDepositLayout;
	private LinearLayout orderLayout;
	private LinearLayout returnOrderLayout;
	private LinearLayout shopCartLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout consultingLayout;
	private LinearLayout logoutLayout;

	private HandyTextView nameText;
	private CircleImageView avatarView;
	private LinearLayout switchLayout;

	/**
	 * Asks for confirmation before logging out. Both dialog listeners receive this fragment, so
	 * the confirm listener can reach the package-visible logout().
	 */
	private void showLogoutDialog() {
		showConfirmDialog(getString(R.string.dialog_logout_title), getString(R.string.dialog_logout_message), getString(R.string.dialog_logout_cancel), new DismissDialogListener(this), getString(R.string.dialog_logout_confirm), new ConfirmDialogListener(this));
	}
	
	/**
	 * Closes every activity tracked by the host's appManager, then starts the home screen with
	 * ACTION_MAIN and CATEGORY_HOME, so the user lands on the launcher.
	 */
	final void logout() {
		((MainBusinessUsersActivity)getActivity()).appManager.finishAll();
		Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        startActivity(intent);
	}

	@Override
	protected void initView() {
	}
	
	/**
	 * Sets default_profile1 first, so the view shows a placeholder until a real picture is found.
	 * If a customer with a token is known, the avatar file name is built from userId under
	 * StoragePaths.imageDir; userId 42 gives imageDir + "user42.jpg".
	 */
	public void loadAvatar(ImageView avatarView) {
		avatarView.setImageResource(R.drawable.default_profile1);

		// Falls back to the customer object cached under the key "authUser" when the in-memory one
		// is null.
		if (app.customer == null) {
			app.customer = (Customer)app.cache.getAsObject("authUser");
		}
		
		// Without a customer or a token, no file is read and no load is started, so the
		// placeholder stays.
		if (app.customer != null && app.customer.token != null) {
			String preImgDirectory = StoragePaths.imageDir;
			String preImgName = "user" + app.customer.userId + ".jpg";
			String preImagePath = preImgDirectory + preImgName;
			File f = new File(preImagePath);	
			// use the locally cached avatar, otherwise download it to the cache path
			if (f.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(preImagePath);
				avatarView.setImageBitmap(bitmap);
			} else {
				String originalImageUrl = "http://images.example/project/2016-11-25/1480057791893.jpg";
				// preImagePath is passed as the target, the same path that exists() checks above.
				app.loadImage(avatarView, originalImageUrl, preImagePath);
			}
		}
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

	public void onClick(View v) {

		// Dispatches on the clicked row's id. Ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.layout_personal_center_user_info:
			navigateTo(UserMangerInfoActivity.class);
			break;
		// If the car query id and plate are both null, the binding screen opens. If both are
		// non-null and non-empty, the bound-car screen opens. Any mixed case also opens the
		// binding screen; for example, query id "A1" with plate "" fails the second test.
		case R.id.layout_personal_center_car:
			if (app.customer.getCarQueryId() == null && app.customer.getCarNo() == null) {
				navigateTo(BoundCarActivity.class);
			} else if (app.customer.getCarQueryId() != null && !app.customer.getCarQueryId().equals("")
					&& app.customer.getCarNo() != null && !app.customer.getCarNo().equals("")) {
				navigateTo(UserBoundActivity.class);
			} else {
				navigateTo(BoundCarActivity.class);
			}
			break;
		case R.id.layout_personal_center_annoucements:
			// Notifications need a non-empty ICC id. Without one, only a toast is shown.
			if (!StringUtils.isNotEmpty(app.customer.getIccId())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else {
				navigateTo(NotificationActivity.class);
			}
			break;
		case R.id.layout_personal_center_sim:

			// Checks run in order: no ICC id, no SIM number, card type 1, card type 2. Only a SIM
			// with an ICC id, a number and another card type, for example 3, opens the contact
			// page. Card types are read only after the ICC id and SIM number checks pass.
			if (!StringUtils.isNotEmpty(app.customer.getIccId())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else if (!StringUtils.isNotEmpty(app.customer.getSimNo())) {
				showToast(getString(R.string.toast_free_flow_sim_card_has_no_contact), 0);
			} else if (app.customer.getCardType().intValue() == 1) {
				showToast(getString(R.string.toast_free_money_sim_card_has_no_contact), 0);
			} else if (app.customer.getCardType().intValue() == 2) {
				showToast(getString(R.string.toast_free_flow_sim_card_has_no_contact), 0);
			} else {
				navigateTo(HTML5ContactActivity.class);
			}
			break;
		// Deposit is refused without an ICC id or for card type 2. Card type 1 is allowed here,
		// although the contact row refuses it.
		case R.id.layout_personal_center_sim_deposit:
			if (!StringUtils.isNotEmpty(app.customer.getIccId())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else if (app.customer.getCardType().intValue() == 2) {
				showToast(getString(R.string.toast_free_flow_sim_card), 0);
			} else {
				navigateTo(MySimDepositActivity.class);
			}
			break;

		case R.id.layout_personal_center_my_order:
			navigateTo(MyOrderActivity.class);
			break;
		case R.id.layout_personal_center_my_return_order:
			navigateTo(MyReturnOrderActivity.class);
			break;
		case R.id.layout_personal_center_shop_cart:
			navigateTo(ShopCartActivity.class);
			break;
		case R.id.layout_personal_center_publish_feedback:
			// getMerchantId() is compared with the boxed 0L through equals. A merchant id of 0
			// shows a message instead of opening feedback.
			if (!app.customer.getMerchantId().equals(0l)) {
				// The merchant id travels to ShowFeedbackActivity as the long extra "merchantId".
				Intent toFeedbackIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putLong("merchantId", app.customer.getMerchantId());
				toFeedbackIntent.putExtras(bundle);
				toFeedbackIntent.setClass(getActivity(), ShowFeedbackActivity.class);
				this.startActivity(toFeedbackIntent);
			} else {
				showMessage("暂无产品激活记录，无法发起投诉");
			}
			break;
		case R.id.layout_personal_center_publish_consulting:
			// Unlike feedback, consulting opens even when the merchant id is 0, and passes it
			// under the same "merchantId" key.
			Intent toCounsultingIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putLong("merchantId", app.customer.getMerchantId());
			toCounsultingIntent.putExtras(bundle);
			toCounsultingIntent.setClass(getActivity(), ShowConsultingActivity.class);
			this.startActivity(toCounsultingIntent);

			break;
		case R.id.layout_personal_center_activated_record:
			navigateTo(ActivatedRecordActivity.class);
			break;
		case R.id.layout_personal_center_about_us:
			navigateTo(AboutUsActivity.class);
			break;
		case R.id.layout_personal_center_log_out:
			showLogoutDialog();
			break;
		// Update checks are delegated to the host activity, with true as the argument.
		case R.id.layout_personal_center_check_for_update:
			((MainBusinessUsersActivity)getActivity()).checkForUpdate(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout params, and the fragment's
		// view is attached later by the fragment system.
		View view = inflater.inflate(R.layout.fragment_personal_center, container, false);

		userInfoLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_user_info);
		boundCarLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_car);
		notificationLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_annoucements);
		contactLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_sim);
		simDepositLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_sim_deposit);
		shopCartLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_shop_cart);
		feedbackLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_publish_feedback);
		consultingLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_publish_consulting);
		orderLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_my_order);
		returnOrderLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_my_return_order);
		logoutLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_log_out);
       
		nameText = (HandyTextView)view.findViewById(R.id.text_personal_center_profile_by_name);
		avatarView = (CircleImageView)view.findViewById(R.id.view_personal_center_avatar);

		switchLayout = (LinearLayout)view.findViewById(R.id.layout_personal_center_check_for_update);
		
		consultingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		shopCartLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		returnOrderLayout.setOnClickListener(this);
		boundCarLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		simDepositLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		// The activated-record and about-us rows are wired straight from the inflated view,
		// because nothing else uses them.
		view.findViewById(R.id.layout_personal_center_activated_record).setOnClickListener(this);
		view.findViewById(R.id.layout_personal_center_about_us).setOnClickListener(this);
		
		switchLayout.setOnClickListener(this);
        
		// default_avatar is shown first. loadAvatar then replaces it with default_profile1 and,
		// when possible, the stored or downloaded picture.
		Drawable defaultAvarta = this.getResources().getDrawable(R.drawable.default_avatar);

		// The display name falls back to loginId when userName is null or empty.
		if (app.customer.userName != null && !app.customer.userName.equals("")) {
			nameText.setText(app.customer.userName);
		} else {
			nameText.setText(app.customer.loginId);
		}

		avatarView.setImageDrawable(defaultAvarta);
		this.loadAvatar(avatarView);
	    avatarView.setBorderWidth(2);
	    avatarView.setBorderColor(this.getResources().getColor(R.color.color_london_hover));
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * On every resume, the avatar is reloaded through the host activity's loadAvatar, not this
	 * class's own, and the name is read again. This way changes to app.customer appear when the
	 * fragment returns to the front.
	 */
	@Override
	public void onResume() {
		((MainBusinessUsersActivity)getActivity()).loadAvatar(avatarView);
        
		if (app.customer.userName != null && !app.customer.userName.equals("")) {
			nameText.setText(app.customer.userName);
		} else {
			nameText.setText(app.customer.loginId);
		}
		super.onResume();
	}
}
