/*
 * Handles the reply to a receiver-address request for ConfirmOrderActivity. It writes the first
 * returned address into the activity's field and labels, then calls loadPreOrder. If the server
 * succeeds with no addresses, AddressMangerActivity is opened for a result. A failed reply shows
 * the server message. onWaiting and onFinished show and dismiss the activity's progress dialog
 * when it is not null, so the dialog brackets the request.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddressCallback extends HttpCallback {
	
	ConfirmOrderActivity activity;

	AddressCallback(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void loadAddress(RestResponse<ReceiverAddress> data) {
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			if (data.getResults() != null && data.getResults().size() > 0) {
				// Only the first result is used; any further addresses in the reply are ignored.
				this.activity.receiverAddress = (ReceiverAddress) data.getResults().get(0);
				new ReceiverAddress();
				this.activity.receiverNameText.setText("收货人:"+ this.activity.receiverAddress.getReceiverName());
				this.activity.receiverPhoneText.setText(this.activity.receiverAddress.getPhoneNumber());
				try {
					// getAddressInfo holds a JSON object whose province, city, county and detail
					// values are joined without separators. Bad JSON or a missing key throws
					// JSONException, which is printed; the name and phone labels stay set, but the
					// address label and loadPreOrder are skipped.
					JSONObject object = new JSONObject(this.activity.receiverAddress.getAddressInfo());
					this.activity.receiverAddressText.setText("收货地址:"+ object.get("province").toString() + object.get("city").toString() + object.get("county").toString() + object.get("detail").toString());
					this.activity.loadPreOrder();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Intent addressMangerIntent = new Intent();
				addressMangerIntent.setClass(this.activity,AddressMangerActivity.class);
				// Request code 0 goes back to the activity with the result of the address manager.
				this.activity.startActivityForResult(addressMangerIntent, 0);
			}
		} else {
			this.activity.showSessionAwareToast(data.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		super.onError(e, isOnCallback);
		this.activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object t) {
		// The unchecked cast expects the HTTP layer to deliver a RestResponse; any other type
		// throws ClassCastException here.
		loadAddress((RestResponse<ReceiverAddress>) t);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.show();
		}
	}
}
