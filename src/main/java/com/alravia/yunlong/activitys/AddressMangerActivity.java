/*
 * Shows the user's receiver address and lets them pick, add or edit one, then returns the pick to
 * the screen that started it. onCreate wires the title bar and views, and initData and onResume
 * each post a list request whose reply goes to AddressLoadCallback. Leaving by the title-bar label
 * or the Back key returns selectedAddress under the extra "address" with RESULT_OK when it has
 * address info, and result code 2 otherwise. BuyNowConfirmOrderActivity reads that bundle and
 * finishes itself on code 2.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddressMangerActivity extends BaseActivity implements
		View.OnClickListener {
	HandyTextView receiverNameView;
	HandyTextView receiverPhoneView;
	HandyTextView receiverAddressView;
	LinearLayout emptyAddressLayout;
	LinearLayout bottomButtonLayout;
	private Button editAddressButton;
	private Button addAddressButton;
	/**
	 * Starts null. Both exit paths return it only when it and its address info are non-null, so it
	 * must be filled before leaving for a pick to reach the caller.
	 */
	ReceiverAddress selectedAddress = null;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.main_left_tv);
		contentView = (HandyTextView) findViewById(R.id.main_content_tv);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.receive_address);
	}

	/**
	 * Posts a JSON query for the first page of this user's addresses (offset 0,
	 * AppConstants.PAGE_SIZE rows), with userId and token also carried in the URL. The progress
	 * dialog opens before the request, and AddressLoadCallback handles the reply asynchronously.
	 */
	private void loadAddressList() {
		createProgressDialog(null);
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_ECOMMERCE)
				.append("/receiver-address/list/?returnPager=0&userId=")
				.append(app.customer.userId)
				.append("&token=")
				.append(app.customer.token)
				.toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReceiverAddress addressQuery = new ReceiverAddress();
		addressQuery.setRows(AppConstants.PAGE_SIZE);
		addressQuery.setOffset(0);
		addressQuery.setUserId(app.customer.userId);
		params.setBodyContent(gson.toJson(addressQuery));

		x.http().post(params, new AddressLoadCallback(this));
	}

	protected void setupViews() {
		receiverNameView = (HandyTextView) findViewById(2131099690);
		receiverPhoneView = (HandyTextView) findViewById(2131099691);
		receiverAddressView = (HandyTextView) findViewById(2131099692);
		addAddressButton = (Button) findViewById(R.id.bottom_btn);
		emptyAddressLayout = (LinearLayout) findViewById(R.id.empty_address);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_button);
		editAddressButton = (Button) findViewById(R.id.edit_address);
		editAddressButton.setOnClickListener(this);
		addAddressButton.setOnClickListener(this);

	}

	protected void initData() {
		loadAddressList();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the list is reloaded whenever this screen comes
		// back to the front, such as after AddAddressActivity closes, and shows added or edited
		// addresses.
		loadAddressList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_tv:
			// Same return contract as the Back key in onKeyDown, so keep the two in step: the
			// caller reads the bundle under "address" and the object under "receiverAddress".
			if (this.selectedAddress != null
					&& this.selectedAddress.getAddressInfo() != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("receiverAddress", this.selectedAddress);
				intent.putExtra("address", bundle);
				// 返回信息中带有数据
				setResult(RESULT_OK, intent);
			} else {
				// Tells the caller nothing usable was chosen; BuyNowConfirmOrderActivity closes
				// itself when it gets this code.
				setResult(2, new Intent());
			}
			finish();
			break;
		case R.id.bottom_btn:
			navigateTo(AddAddressActivity.class);
			break;
		case R.id.edit_address:
			// The edit screen receives the current selectedAddress in bundle "city" under key
			// "address", and that value is null if nothing has been chosen.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("address", selectedAddress);
			intent.putExtra("city", bundle);
			intent.setClass(AddressMangerActivity.this, AddAddressActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the layout must be set before
		// initTitleBar and setupViews look up their views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_manager);
		initTitleBar();
		setupViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same result as the title-bar label before finishing, and the key event is
		// then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.selectedAddress != null
					&& this.selectedAddress.getAddressInfo() != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("receiverAddress", this.selectedAddress);
				intent.putExtra("address", bundle);
				// 返回信息中带有数据
				setResult(RESULT_OK, intent);
			} else {
				setResult(2, new Intent());
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
