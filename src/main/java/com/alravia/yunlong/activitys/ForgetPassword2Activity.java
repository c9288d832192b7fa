/*
 * The second step of a password reset: it checks the code sent to the user's phone. It expects the
 * intent to carry a Customer under "mCustomer", whose loginId goes into every request and whose
 * mobile goes into the hint text. onCreate registers an SMS content observer that reports to
 * CodeHandler, then starts a three-minute countdown. Next posts the typed code with the loginId to
 * the validation endpoint, and VerifyCodeCallback handles the reply. Resend asks for a new message
 * and restarts the countdown. onDestroy unregisters the observer and cancels the timer.
 */
package com.alravia.yunlong.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.config.DeviceInfo;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.observer.SmsContentObserver;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ForgetPassword2Activity extends BaseActivity implements
		View.OnClickListener {
	static final String TAG = ForgetPassword2Activity.class.getName();
	private HandyTextView backText, titleText;
	ClearEditText codeInput;
	Customer customer;
	Button nextButton, resendButton;
	private HandyTextView hintText;
	private SmsContentObserver smsObserver;
	private CodeCountDownTimer countDownTimer;
	private DeviceInfo smsHelper;
	/**
	 * Created as a field initializer so it already exists when onCreate hands it to the
	 * SmsContentObserver.
	 */
	private Handler handler = new CodeHandler(this);

	private void initTitle() {
		backText = (HandyTextView) findViewById(R.id.header_back);
		titleText = (HandyTextView) this.findViewById(R.id.header_content);
		titleText.setText(R.string.title_invalid_code);
		backText.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh Customer that holds only the stored loginId, rather than sending the whole
	 * stored customer.
	 */
	private void sendVerificationCode() {
		String url = RemoteServiceClient.SERVICE_IP_PORT
				+ "/customer/sendResetPasswordMessage/" + "true";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Customer customer = new Customer();
		customer.setLoginId(this.customer.loginId);
		params.setBodyContent(gson.toJson(customer));
		x.http().post(params, new SendCodeCallback(this));
	}

	private void verifyCode() {
		// An empty code stops here with a toast, and no request is sent.
		if (isEmptyInput(codeInput)) {
			showToastRes(R.string.alert_empty_vcode);
			return;
		}
		String url = RemoteServiceClient.SERVICE_IP_PORT
				+ "/customer/validationYZM";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Customer customer = new Customer();
		customer.setYzm(codeInput.getText().toString());
		customer.setLoginId(this.customer.loginId);
		params.setBodyContent(gson.toJson(customer));
		x.http().post(params, new VerifyCodeCallback(this));
	}

	protected void setupViews() {
		codeInput = (ClearEditText) findViewById(R.id.register_vcode);
		codeInput.addTextChangedListener(new CodeWatcher(this));
		nextButton = (Button) findViewById(R.id.btn_register2_next);
		nextButton.setEnabled(false);
		resendButton = (Button) findViewById(R.id.btn_register2_resend);
		resendButton.setEnabled(false);
		hintText = (HandyTextView) findViewById(R.id.register_hint);
		// The hint is the begin text, then the mobile number, then the end text. This needs
		// customer, so setupViews must run after the extras are read.
		StringBuilder sb = new StringBuilder(
				getString(R.string.register_message_begin_text));
		sb.append(this.customer.mobile).append(
				getString(R.string.register_message_end_text));
		final String message = sb.toString();
		hintText.setText(message);
	}

	protected void bindListeners() {
		nextButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register2_next:
			this.verifyCode();
			break;
		case R.id.btn_register2_resend:
			this.sendVerificationCode();
			// 3 * 60 * 1000 = 180000 ms in total with a 1000 ms tick, so about 180 ticks. The
			// field now refers to the new timer.
			countDownTimer = new CodeCountDownTimer(this, 3 * 60 * 1000, 1000);
			countDownTimer.start();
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
		setContentView(R.layout.activity_forget_password2);
		smsHelper = new DeviceInfo(getApplicationContext());
		smsObserver = new SmsContentObserver(this, handler);
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true, smsObserver);
		// Without extras, b is null and the next line throws.
		Bundle b = this.getIntent().getExtras();
		customer = (Customer) b.getSerializable("mCustomer");
		initTitle();
		setupViews();
		bindListeners();
		countDownTimer = new CodeCountDownTimer(this, 3 * 60 * 1000, 1000);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(smsObserver);
		// The null check guards the cancel. smsObserver is always set in onCreate before the
		// unregister call here.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
