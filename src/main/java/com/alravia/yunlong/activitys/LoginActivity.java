/*
 * Collects a login id and password, requires both to be filled, and passes them with the remember
 * choice to the inherited login call once a progress dialog has been created. onCreate runs
 * setupViews, initData and bindListeners in that order, because the prefill and the listeners need
 * the views found first. The register link replaces this screen, while the forgot-password link
 * opens on top of it. Back behaves normally unless the close_on_keydown extra was set.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

/**
 * 登录界面。登录请求由BaseActivity.login发出，LoginCallback处理结果并进入主界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = LoginActivity.class.getName();

	ClearEditText loginIdInput;// 登录ID
	ClearEditText passwordInput;// 密码
	CheckBox rememberBox;// 记住密码
	Button loginButton;// 登录按钮
	HandyTextView registerText;// 注册
	HandyTextView forgetPasswordText;// 忘记密码

	/**
	 * Set by BaseApplication.navigateToLogin (session expired). Back then closes the app through
	 * exitApp instead of returning to the screens left below.
	 */
	private boolean closeOnKeyDown = false;

	@Override
	protected void setupViews() {
		loginIdInput = (ClearEditText) findViewById(R.id.login_id_input);
		passwordInput = (ClearEditText) findViewById(R.id.login_password_input);
		// The password is masked in code, whatever the layout sets.
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		rememberBox = (CheckBox) findViewById(R.id.login_remember_box);
		loginButton = (Button) findViewById(R.id.login_button);
		registerText = (HandyTextView) findViewById(R.id.login_register_text);
		forgetPasswordText = (HandyTextView) findViewById(R.id.login_forget_password_text);
	}

	/**
	 * Fills the form from the keys BaseActivity.rememberLogin writes: the login id always, the
	 * password only while "isRememberUsername" is "true".
	 */
	@Override
	protected void initData() {
		// Defaults to false, so a normal launch keeps the standard Back behaviour.
		closeOnKeyDown = getIntent().getBooleanExtra("close_on_keydown", false);

		String rememberName = app.cache.getAsString("remember_name");
		if (rememberName != null) {
			loginIdInput.setText(rememberName);
		}
		// Putting the constant first makes a missing key (null) count as not remembered, which
		// unticks the box.
		if ("true".equals(app.cache.getAsString("isRememberUsername"))) {
			rememberBox.setChecked(true);
			String rememberPassword = app.cache.getAsString("remember_password");
			if (rememberPassword != null) {
				passwordInput.setText(rememberPassword);
			}
		} else {
			rememberBox.setChecked(false);
		}
	}

	protected void bindListeners() {
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
	}

	private void submitLogin() {
		// The id is checked before the password. The first empty field gets its hint toast and the
		// focus, and no request is sent.
		if (isEmptyInput(loginIdInput)) {
			showSessionAwareToast(getString(R.string.login_hint_loginid));
			loginIdInput.requestFocus();
			return;
		}
		if (isEmptyInput(passwordInput)) {
			showSessionAwareToast(getString(R.string.login_hint_pwd));
			passwordInput.requestFocus();
			return;
		}
		// Both values are trimmed, so leading and trailing spaces never reach the login request,
		// even in the password.
		String loginId = loginIdInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		createProgressDialog(null);
		login(loginId, password, rememberBox.isChecked());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			submitLogin();
			break;
		case R.id.login_register_text:
			// RegisterActivity opens a new login screen on Back, so this one closes.
			navigateTo(RegisterActivity.class);
			finishActivity();
			break;
		case R.id.login_forget_password_text:
			navigateTo(ForgetPassword1Activity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		setupViews();
		initData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back with the flag set is consumed here. Every other key, and Back without the
		// flag, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && closeOnKeyDown) {
			// Press twice within 2 s to leave (ExitHandler resets the first press).
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
