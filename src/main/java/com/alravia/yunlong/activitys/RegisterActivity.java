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
import com.alravia.yunlong.observer.SmsContentObserver;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

/**
 * The RegisterActivity class implements the user registration screen.
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
  // Debug
  static final String TAG = RegisterActivity.class.getName();// 日志TAG

  // UI references 控件对象
  ClearEditText              phoneInput;// 手机号
  String                    password;// 密码
  Button                    registerButton;// 注册按钮
  Button                    sendCodeButton;// 发送短信验证码
  ClearEditText             codeInput;// 验证码
  private String             phone;// 手机号
  private ClearEditText       passwordInput;// 密码
  private Customer           customer;// 新注册的客户记录

  /** The object to retrieve device info 设备信息对象*/
  private DeviceInfo deviceInfoHelper;
  /** the timer */
  private CaptchaCountDownTimer smsTimer;// 定时器

  // /////////////////////////////////////////////////////////
  // DATA VALIDATION & LOADING & RESPONSE PROCESSING METHODS
  // /////////////////////////////////////////////////////////

  /**
   * Ask the server to send an SMS verify code to the given phone number
   */
  private void sendSmsCode(String phone) {
    StringBuilder urlBuilder = new StringBuilder(RemoteServiceClient.SERVICE_IP_PORT);
    urlBuilder.append("/customer/sendSMS/").append(phone);
    RequestParams params = new RequestParams(urlBuilder.toString());// Http参数对象
    params.addHeader("Content-Type", "application/json");// 添加header
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);
    org.xutils.x.http().get(params, new RegisterCallback(this));
  }

  /**
   * matches() checks the whole string: exactly 11 digits, or "+" followed by 3 or more digits.
   * "+8612" passes; a 10-digit number fails.
   */
  final boolean isValidPhone(String phone) {
    // Regex that allows 11 digits or "+" followed by at least 3 digits
    Pattern p = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
    Matcher m = p.matcher(phone);
    return m.matches();
  }

  /**
   * Validate phone number and password and send registration to the server
   */
  private void submitRegister() {
    // The checks short-circuit, so the password is only checked once the phone is valid, and only
    // one warning shows at a time.
    if (!checkPhone() || !checkPassword()) {
      return;
    }

    // Start a new asynchronous HTTP request
    StringBuilder requestUrl = new StringBuilder(RemoteServiceClient.SERVICE_IP_PORT);
    requestUrl.append("/customer/register");// 注册
    RequestParams params = new RequestParams(requestUrl.toString());// Http参数对象
    params.addHeader("Content-Type", "application/json");// 添加header
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);
    customer.setYzm(codeInput.getText().toString());// 验证码
    customer.setPassword(this.password);// 新密码

    customer.setMobile(this.phone);// 客户手机号
    // The phone number also serves as the login id.
    customer.setLoginId(this.phone);// 登录ID
    customer.setOrigin("android");// 来源
    customer.setImeiCode(deviceInfoHelper.getDeviceId());// IMEI码

    String customerJsonString = gson.toJson(customer);// 这里使用了json进行序列化
    params.setBodyContent(customerJsonString);// 请求加入json参数
    org.xutils.x.http().post(params, new RegisterLoginCallback(this));
  }

  // Validate phone data
  private boolean checkPhone() {
    // Cleared first so a failed check leaves no earlier number in phone.
    this.phone = null;
    if (this.isEmptyInput(this.phoneInput)) {
      this.showSessionAwareToast(getString(R.string.msg_warn_empty_phone));
      this.phoneInput.requestFocus();
      return false;
    }
    String u = this.phoneInput.getText().toString().trim();
    boolean isP = this.isValidPhone(u);
    if(isP == false) {
      this.showSessionAwareToast(getString(R.string.msg_warn_error_phone));
      this.phoneInput.requestFocus();
      return false;
    }
    if (u.length() < 3) {
      this.showSessionAwareToast(getString(R.string.msg_warn_error_phone));
      this.phoneInput.requestFocus();
      return false;
    } else {
      // Regex that allows phone format only
      Pattern p = Pattern.compile("(\\d{3,})|(\\+\\d{3,})");
      Matcher m = p.matcher(u);
      if (!m.matches()) {
        this.showSessionAwareToast(getString(R.string.msg_warn_error_phone));
        this.phoneInput.requestFocus();
        return false;
      }
    }
    this.phone = u;
    return true;
  }

  // Validate password data
  private boolean checkPassword() {
    // Get password
    this.password = null;
    // After trimming, the length must be 6 to 16. Shorter input, including empty input, gets the
    // empty-password message.
    String p = this.passwordInput.getText().toString().trim();
    if (p.length() < 6) {
      this.showSessionAwareToast(getString(R.string.msg_warn_empty_password));
      this.passwordInput.requestFocus();
      return false;
    } else if (p.length() > 16) {
      this.showSessionAwareToast(getString(R.string.msg_warn_long_password));
      this.passwordInput.requestFocus();
      return false;
    }
    // Cache password until registration is completed
    this.password = p;
    return true;
  }

  // /////////////////////////////////////////////////////////
  // UI METHODS
  // /////////////////////////////////////////////////////////

  /**
   * Restart UI upon app start-up
   */
  protected void setupViews() {
    // UI references
    phoneInput = (ClearEditText) findViewById(R.id.inputRegisterPhone);
    this.passwordInput = (ClearEditText) findViewById(R.id.inputRegisterPassword);
    registerButton = (Button) findViewById(R.id.buttonRegister);
    // Disable register button
    this.registerButton.setEnabled(false);
    // The grey background marks the register button as disabled. The send-code button also starts
    // disabled.
    this.registerButton.setBackgroundResource(R.drawable.roundedcorner_button_grey);
    sendCodeButton = (Button) findViewById(R.id.buttonSendCode);
    sendCodeButton.setEnabled(false);
    codeInput = (ClearEditText) findViewById(R.id.inputRegisterCode);
  }

  protected void bindListeners() {
    // Register the onClick listener with the implementation above
    registerButton.setOnClickListener(this);
    sendCodeButton.setOnClickListener(this);

    // Watch focus changes of the phone input
    this.phoneInput.setOnFocusChangeListener(new RegisterFocusChangeListener(this));

    // Watch text changes of the verify code input
    this.codeInput.addTextChangedListener(new RegisterTextWatcher(this));
  }

  // /////////////////////////////////////////////////////////
  // NAVIGATION METHODS
  // /////////////////////////////////////////////////////////

  /**
   * Implement actions to submit registration or to request a verify code
   */
  @Override
  public void onClick(View view) {
    // Determine what button triggered this click
    switch (view.getId()) {

      // The register button sends a request to the server with phone number and password
      case R.id.buttonRegister:
        submitRegister();
        break;
      case R.id.buttonSendCode:
        // first send request to the server for Verify Code
        this.sendSmsCode(this.phoneInput.getText().toString().trim());// 发送验证码
        // 180000 ms with a 1000 ms tick is a 180-second countdown with one tick per second. A new
        // timer is created on each click.
        if (smsTimer != null) {
          smsTimer.cancel();
        }
        smsTimer = new CaptchaCountDownTimer(this, 180000, 1000);
        smsTimer.start();
        break;
      default:
        break;
    }
  }

  // /////////////////////////////////////////////////////////
  // APP EVENT CALLBACK METHODS
  // /////////////////////////////////////////////////////////
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);

    // Remove title bar - if you use custome title, design custom layout for
    // this screen
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Load GUI
    setContentView(R.layout.register_layout);
    this.customer = new Customer();// 新客户
    deviceInfoHelper = new DeviceInfo(getApplicationContext());// 设备对象
    // smsHandler is a field initializer, so it already exists when onCreate runs.
    smsObserver = new SmsContentObserver(this, smsHandler);// 短信监听对象
    Uri SMS_INBOX = Uri.parse("content://sms");// 系统短信接收uri
    getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);// 注册短信监听
    // Set UI
    setupViews();

    // Additional listeners
    bindListeners();

  }

  private SmsContentObserver smsObserver;

  /**
   * Handler for verify code messages
   */
  private Handler smsHandler = new RegisterMessageHandler(this);

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getContentResolver().unregisterContentObserver(smsObserver);
    if (smsTimer != null) {
      smsTimer.cancel();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back opens the login screen and closes this one, instead of just returning to the previous
    // screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      navigateTo(LoginActivity.class);
      finishActivity();
    }
    return false;
  }

}
