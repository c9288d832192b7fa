/*
 * Account screen for the customer in app.customer: it shows avatar, display name, login id and
 * password, and sends row taps to other screens or edit dialogs. The nickname and password rows
 * open SingleInputDialog and PasswordDialog, whose button listeners receive this activity; the
 * dialogs and the name and password views are package-visible fields those listeners can reach.
 * Once a nickname dialog has been opened, the title view posts the shown name and password through
 * submitUserInfo instead of finishing. Avatar changes go through ImageActivity for a result, after
 * which the avatar is reloaded.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.config.PasswordDialog;
import com.alravia.yunlong.config.SingleInputDialog;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.HandyTextView;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class UserMangerInfoActivity extends BaseActivity implements View.OnClickListener{
	HandyTextView userNameView, passwordView;
	private HandyTextView loginIdView;
    SingleInputDialog nicknameDialog;
    PasswordDialog choiceDialog;
	private CircleImageView avatarView2;
	private LinearLayout avatarRow, nicknameRow, genderRow, addressRow;
	private LinearLayout userInfoRow, accountRow, logoutRow;
	private void initTitleBar () {
		this.titleView = (HandyTextView) this.findViewById(R.id.title_view);
		this.contentView = (HandyTextView) this.findViewById(R.id.content_view);
		this.rightTextView = (HandyTextView) this.findViewById(R.id.right_text);
		this.contentView.setText(R.string.userinfo_title);
		this.titleView.setOnClickListener(this);
	}
	
	final void submitUserInfo () {
		
		String url = RemoteServiceClient.SERVICE_IP_PORT + "/customer/update/info";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Customer body = new Customer();
				
	    // Identity fields come from app.customer; only the name and password are taken from the
	    // screen, as whatever those two views show at the moment of the call.
	    body.setUserId(this.app.customer.userId);
	    body.setToken(this.app.customer.getToken());
	    body.setMobile(this.app.customer.mobile);

		body.setLastUpdBy(this.app.customer.userId);
		
		body.setUserName(this.userNameView.getText().toString());
		body.setPassword(this.passwordView.getText().toString());
				
		params.setBodyContent(gson.toJson(body));
		// UserInfoSaveCallback receives the reply together with this activity.
		x.http().post(params, new UserInfoSaveCallback(this));

      
	}
	@Override
	protected void setupViews() {
		this.avatarView2 = (CircleImageView) this.findViewById(R.id.avatar_view2);
		this.avatarRow = (LinearLayout) this.findViewById(R.id.avatar_row);
		this.nicknameRow = (LinearLayout) this.findViewById(R.id.nickname_row);
		this.genderRow = (LinearLayout) this.findViewById(R.id.gender_row);
		this.addressRow = (LinearLayout) this.findViewById(R.id.address_row);
		this.userInfoRow = (LinearLayout) this.findViewById(R.id.userinfo_row);
		this.accountRow = (LinearLayout) this.findViewById(R.id.account_row);
		this.logoutRow = (LinearLayout) this.findViewById(R.id.logout_row);
		this.userNameView = (HandyTextView) this.findViewById(R.id.nickname_view2);
		this.loginIdView= (HandyTextView) this.findViewById(R.id.login_id);
		this.passwordView= (HandyTextView) this.findViewById(R.id.password_field);
		
		// A default image and border are set first, then loadAvatar is handed the view.
		this.avatarView2.setImageDrawable(getResources().getDrawable(R.drawable.headimg));
		this.avatarView2.setBorderColor(getResources().getColor(R.color.border_color5));
		this.avatarView2.setBorderWidth(1);
		this.loadAvatar(this.avatarView2);
		// The display name falls back to the login id when userName is null or empty, and that
		// shown text is also what submitUserInfo later sends as the user name.
		if (this.app.customer.userName !=null && !(this.app.customer.userName.equals(""))) {
			this.userNameView.setText(app.customer.userName);
		} else {
			this.userNameView.setText(app.customer.loginId);
		}
		this.passwordView.setText(app.customer.password);
		this.loginIdView.setText(app.customer.loginId);

		this.avatarRow.setOnClickListener(this);
		this.logoutRow.setOnClickListener(this);
		this.nicknameRow.setOnClickListener(this);
		this.genderRow.setOnClickListener(this);
		this.userInfoRow.setOnClickListener(this);
		this.addressRow.setOnClickListener(this);
		
	}

	protected void initData() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 7 matches the avatar row's startActivityForResult; the avatar reloads whatever the
		// result code, including a cancel.
		case 7:
			this.loadAvatar(this.avatarView2);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			// nicknameDialog is set only by tapping the nickname row, so before that the title
			// view just finishes the screen.
			if (this.nicknameDialog != null) {
				this.submitUserInfo();
			} else {
				this.finishActivity();
			}
			
			break;
		case R.id.avatar_row:
			Intent avatarImageIntent = new Intent(this, ImageActivity.class);
    		Bundle avatarImageBundle = new Bundle();
    		// ImageActivity gets type 0, the current customer's id and update set to true as
    		// extras.
    		avatarImageBundle.putInt("type", 0);
    		avatarImageBundle.putLong("id", this.currentCustomer.userId);
    		avatarImageBundle.putBoolean("update", true);
    		avatarImageIntent.putExtras(avatarImageBundle);
			startActivityForResult(avatarImageIntent, 7);
			break;
		case R.id.nickname_row:
            // A fresh dialog is built on every tap, replacing the field, and is prefilled with the
            // name currently shown.
            this.nicknameDialog = new SingleInputDialog(this);
			
			nicknameDialog.setTitle("请输入昵称");
			
			nicknameDialog.setText(this.userNameView.getText().toString());
	
			nicknameDialog.setButtons(getString(R.string.cancel), new UserInfoCancelListener(this), 
					getString(R.string.ok), new UserNameConfirmListener(this));
			nicknameDialog.show();
			break;
		case R.id.gender_row:
            // Despite its id, the gender row opens the password-change dialog.
            this.choiceDialog = new PasswordDialog(this);
			
			choiceDialog.setTitle(getString(R.string.modify_password));
	
			choiceDialog.setButtons(getString(R.string.cancel), new PasswordCancelListener(this), 
					getString(R.string.ok), new PasswordConfirmListener(this));
			choiceDialog.show();
			break;
			
		case R.id.address_row:
			this.navigateTo(AddressMangerActivity.class);
			break;
		case R.id.userinfo_row:
			this.navigateTo(UserInfoActivity.class);
			break;
	
		case R.id.logout_row:
			this.navigateTo(LoginActivity.class);
			break;
			
		
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_usermangerinfo);
		// Here setupViews runs before initTitleBar; they look up separate views, so the order does
		// not change the result.
		this.setupViews();
		this.initData();
		this.initTitleBar();
	}
}
