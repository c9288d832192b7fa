/*
 * The final step of a password reset: it reads the Customer ("mCustomer") and the verification
 * code ("verifCode") from the intent extras. The user enters a new password twice. Each entry must
 * be 6 to 16 characters after trimming, and the two must match exactly. The password, loginId and
 * code are then posted as JSON, and ResetPasswordCallback handles the reply. The text watchers and
 * the show-password listener are separate classes that receive this activity.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ForgetPassword3Activity extends BaseActivity implements
		View.OnClickListener {
	static final String TAG = ForgetPassword3Activity.class.getName();
	private HandyTextView backText, titleText;
	ClearEditText passwordInput, confirmInput;
	Button submitButton;
	private CheckBox showPasswordBox;
	private String verifyCode;
	private Customer customer;

	/**
	 * Length is measured on the trimmed text, so "  abcde " counts as 5 and triggers the too-short
	 * toast. Any failure returns false after its toast.
	 */
	private boolean isValidPassword(ClearEditText passInput) {
		String pass = passInput.getText().toString().trim();
		if (pass.length() < 6) {
			showSessionAwareToast(getString(R.string.alert_short_password));
		} else if (pass.length() > 16) {
			showSessionAwareToast(getString(R.string.alert_long_password));
		} else {
			return true;
		}
		return false;
	}

	private void initTitle() {
		backText = (HandyTextView) findViewById(R.id.header_back);
		titleText = (HandyTextView) this.findViewById(R.id.header_content);
		backText.setOnClickListener(this);
		titleText.setText(R.string.title_fill_password);
	}

	private void submitNewPassword() {
		// && short-circuits, so if the first field fails the second is not checked and only one
		// toast appears.
		if (this.isValidPassword(passwordInput) && this.isValidPassword(confirmInput)) {
			// The comparison uses untrimmed text, so "abcdef" and "abcdef " differ even though
			// both pass the length check. The untrimmed first entry is the password that gets
			// sent.
			if (!passwordInput.getText().toString()
					.equals(this.confirmInput.getText().toString())) {
				showToastRes(R.string.alert_unequal_password);
			} else {
				String url = RemoteServiceClient.SERVICE_IP_PORT
						+ "/customer/forgetPassword";
				RequestParams params = new RequestParams(url);
				params.addHeader("Content-Type", "application/json");
				params.addHeader("ACCEPT", "application/json");
				params.setAsJsonContent(true);
				Customer customer = new Customer();
				customer.setPassword(passwordInput.getText().toString());
				customer.setLoginId(this.customer.loginId);
				customer.setYzm(verifyCode);
				params.setBodyContent(gson.toJson(customer));
				x.http().post(params, new ResetPasswordCallback(this));
			}
		}
	}

	protected void setupViews() {
		passwordInput = (ClearEditText) findViewById(R.id.register_password);
		confirmInput = (ClearEditText) findViewById(R.id.register_confirm_password);
		passwordInput.addTextChangedListener(new PasswordFormWatcher(this));
		confirmInput.addTextChangedListener(new FormWatcher(this));
		submitButton = (Button) findViewById(R.id.btn_register3_save);
		submitButton.setEnabled(false);
		showPasswordBox = (CheckBox) findViewById(R.id.cb_register_visible_password);
	}

	protected void bindListeners() {
		submitButton.setOnClickListener(this);
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register3_save:
			this.submitNewPassword();
			break;
		case R.id.header_back:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password3);
		// The extra keys must match those used by the screen that starts this one. Without extras,
		// b is null and the next line throws.
		Bundle b = this.getIntent().getExtras();
		customer = (Customer) b.getSerializable("mCustomer");
		verifyCode = this.getIntent().getExtras().getString("verifCode");
		initTitle();
		setupViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finishActivity, and the event is still passed to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
