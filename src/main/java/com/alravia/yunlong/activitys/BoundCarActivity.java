/*
 * Binds a car to the signed-in customer by posting the typed car number and device identifiers to
 * the customer bind service. setupViews prefills the mobile number. When the stored customer
 * already has a query id and car number, it also prefills the masked id, the car number, and the
 * held iccId and terminalImei. A scan button opens MCaptureActivity for a result. A broadcast
 * receiver for a unique-id action stays registered from onCreate until onDestroy. bindCar sends
 * whatever carQueryId, iccId and terminalImei hold at the moment of the tap.
 */
package com.alravia.yunlong.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;
import com.zbar.lib.MCaptureActivity;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BoundCarActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = BoundCarActivity.class.getName();

	HandyTextView plateNumberView;
	private HandyTextView mobileView;
	ClearEditText carNoEditText;
	private Button bindButton;
	private Button scanButton;
	/**
	 * Sent as-is by bindCar. These fields are package-visible and stay null unless setupViews
	 * copies them from the stored customer.
	 */
	String carQueryId;
	String iccId;
	String terminalImei;

	private UniqueIdReceiver uniqueIdReceiver;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.main_left_tv);
		contentView = (HandyTextView) findViewById(R.id.main_content_tv);
		subtitleView = (HandyTextView) findViewById(R.id.main_right_tv);
		contentView.setText(R.string.bound_car);
		titleView.setOnClickListener(this);
	}

	/**
	 * Builds a new Customer from the session's token, user id, mobile, user name and login id,
	 * plus the typed car number and the three held identifiers, with lastUpdBy set to the user id.
	 * It posts that as JSON after opening the progress dialog, and CarBindCallback handles the
	 * reply.
	 */
	private void bindCar() {
		createProgressDialog(null);
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_PORT)
				.append("/customer/bind/car").toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		Customer customer = new Customer();
		customer.setToken(app.customer.getToken());
		customer.setUserId(app.customer.userId);
		customer.setMobile(app.customer.mobile);
		customer.setUserName(app.customer.userName);
		customer.setLoginId(app.customer.loginId);
		customer.setCarNo(carNoEditText.getText().toString());
		customer.setCarQueryId(carQueryId);
		customer.setIccId(iccId);
		customer.setTerminalImei(terminalImei);
		customer.setLastUpdBy(app.customer.getUserId());
		params.setBodyContent(gson.toJson(customer));
		x.http().post(params, new CarBindCallback(this));

	}

	protected void setupViews() {
		bindButton = (Button) findViewById(R.id.bound_button);
		scanButton = (Button) findViewById(R.id.scan_button);
		plateNumberView = (HandyTextView) findViewById(R.id.plate_number);
		mobileView = (HandyTextView) findViewById(R.id.mobile);
		carNoEditText = (ClearEditText) findViewById(R.id.car_no_input);
		mobileView.setText(app.customer.mobile);
		// Prefill happens only when both the query id and the car number are non-null and
		// non-empty; otherwise the identifier fields stay null.
		if (app.customer.getCarQueryId() != null && app.customer.getCarNo() != null) {
			if (!app.customer.getCarQueryId().equals("") && !app.customer.getCarNo().equals("")) {
				// Copies the stored identifiers so a rebind resends them, then masks the query id
				// for display. The first three characters and everything from index 7 are kept,
				// with four asterisks in between, so "ABCDEFGHIJ" shows as "ABC****HIJ". Ids
				// shorter than 7 show up to three characters plus asterisks, so "ABCDE" becomes
				// "ABC****" and "AB" becomes "AB****", which keeps substring in range.
				carQueryId = app.customer.getCarQueryId();
				iccId = app.customer.getIccId();
				terminalImei = app.customer.getTerminalImei();
				// Show the ID with its middle part masked
				plateNumberView.setText(carQueryId.length() >= 7 ? carQueryId.substring(0, 3) + "****"
						+ carQueryId.substring(7, carQueryId.length())
						: carQueryId.substring(0, Math.min(3, carQueryId.length())) + "****");
				carNoEditText.setText(app.customer.getCarNo());
			}
		}

		scanButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);

	}

	protected void initData() {
		IntentFilter uniqueIdFilter = new IntentFilter();
		uniqueIdFilter.addAction("com.alravia.yunlong.receiver.MIRROR_UNIQUE_ID");
		uniqueIdReceiver = new UniqueIdReceiver(this);
		// On Android 13 (TIRAMISU) and later, the receiver is registered as not exported, so other
		// apps cannot reach it. Older versions instead require senders to hold
		// BaseApplication.RECEIVER_PERMISSION.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(uniqueIdReceiver, uniqueIdFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(uniqueIdReceiver, uniqueIdFilter, BaseApplication.RECEIVER_PERMISSION, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_tv:
			finishActivity();
			break;
		case R.id.scan_button:
			Intent intent = new Intent(BoundCarActivity.this,
					MCaptureActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing
			// MCaptureActivity. The scanner gets boundCar=true, and its result comes back under
			// request code 6.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("boundCar", true);
			startActivityForResult(intent, 6);
			break;
		case R.id.bound_button:
			// Only a non-empty car number starts the request; otherwise a long toast asks for
			// input.
			if (!isEmptyInput(carNoEditText)) {
				bindCar();
			} else {
				showToast(getString(R.string.input_cal_no_hint),
						Toast.LENGTH_LONG);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bound_car);
		initTitleBar();
		setupViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matches initData, which creates the receiver, and this unregistration
		// pairs with the registration made there.
		if (uniqueIdReceiver != null) {
			unregisterReceiver(uniqueIdReceiver);
		}
	}

}
