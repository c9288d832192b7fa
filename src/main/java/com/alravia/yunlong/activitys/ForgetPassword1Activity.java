/*
 * The first step of a password reset: the user types an account id, it is checked, and a reset
 * message is requested from the server. The submit button starts disabled, and InputWatcher is
 * attached to the input. On click, checkInput trims the id and accepts it as a phone number, an
 * email, or a short token without whitespace. submitResetRequest then shows a progress dialog and
 * posts a JSON Customer that carries only that loginId. VerifyAccountCallback handles the reply.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ForgetPassword1Activity extends BaseActivity implements
		View.OnClickListener {
	static final String TAG = ForgetPassword1Activity.class.getName();
	private ClearEditText accountInput;
	private HandyTextView backText, titleText;
	Button submitButton;
	private String loginId;
	Customer customer;

	/**
	 * The whole string must be 1 to 25 non-whitespace characters, so "abc def" fails on its space
	 * and a 26-character id fails on length.
	 */
	private boolean isValidLength(String s) {
		Pattern p = Pattern.compile("\\S{1,25}");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	private boolean isValidEmail(String email) {
		if (email.equals("")) {
			return true;
		}
		String regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9_-]+\\.([A-Za-z]{2,4})";
		return email.matches(regex);
	}

	private void initTitle() {
		backText = (HandyTextView) this.findViewById(R.id.header_back);
		titleText = (HandyTextView) this.findViewById(R.id.header_content);
		backText.setOnClickListener(this);
		titleText.setText(R.string.title_reset_password);
	}

	/**
	 * The checks run in order (phone, email, length), and the first that passes accepts the id. An
	 * email longer than 25 characters can still pass through the email rule. Failing all three
	 * shows the length alert and refocuses the input.
	 */
	private boolean checkInput() {
		if (isEmptyInput(accountInput)) {
			showToastRes(R.string.alert_empty_account);
			accountInput.requestFocus();
			return false;
		} else
			loginId = accountInput.getText().toString().trim();

		if (DateUtils.isPhoneNumber(loginId)) {
			return true;
		}
		if (isValidEmail(loginId)) {
			return true;
		}
		if (isValidLength(loginId)) {
			return true;
		}

		showSessionAwareToast(getString(R.string.alert_invalid_login_id_length));
		accountInput.requestFocus();
		return false;
	}

	private void submitResetRequest() {
		if (this.checkInput()) {
			createProgressDialog(null);
			// The path ends in a literal "true" segment. ForgetPassword2Activity posts to the same
			// endpoint when it resends a code.
			String url = RemoteServiceClient.SERVICE_IP_PORT
					+ "/customer/sendResetPasswordMessage/" + "true";
			RequestParams params = new RequestParams(url);
			params.addHeader("Content-Type", "application/json");
			params.addHeader("ACCEPT", "application/json");
			params.setAsJsonContent(true);
			Customer customer = new Customer();
			customer.setLoginId(loginId.trim());
			params.setBodyContent(gson.toJson(customer));
			x.http().post(params, new VerifyAccountCallback(this));
		}
	}

	protected void setupViews() {
		accountInput = (ClearEditText) findViewById(R.id.register_name);
		accountInput.addTextChangedListener(new InputWatcher(this));
		submitButton = (Button) findViewById(R.id.btn_register1_next);
		submitButton.setEnabled(false);
	}

	protected void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register1_next:
			submitResetRequest();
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
		setContentView(R.layout.activity_forget_password1);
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
