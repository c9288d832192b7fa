/*
 * Loads the user's receiver address for the buy-now screen. The first address becomes
 * activity.selectedAddress and fills the name, phone and address views, and the pre-order request
 * is then started. With no address, the address manager screen is opened for a result instead. A
 * failure shows the server message, and the progress dialog stays up for the whole request.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiverAddressCallback extends HttpCallback {
	final BuyNowConfirmOrderActivity activity;

	ReceiverAddressCallback(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	public void handleAddressResponse(RestResponse<ReceiverAddress> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			if (result.getResults() != null
					&& result.getResults().size() > 0) {
				activity.selectedAddress = (ReceiverAddress) result.getResults()
						.get(0);
				new ReceiverAddress();
				activity.receiverNameView.setText("收货人:"
						+ activity.selectedAddress.getReceiverName());
				activity.receiverPhoneView.setText(activity.selectedAddress
						.getPhoneNumber());
				JSONObject addressJson;
				try {
					// addressInfo is a JSON object whose province, city, county and detail are
					// joined with no separators. A missing key or bad JSON throws JSONException,
					// so the address text is not set and requestPreOrder is never called.
					addressJson = new JSONObject(activity.selectedAddress
							.getAddressInfo());
					activity.receiverAddressView
							.setText("收货地址:"
									+ addressJson.get("province").toString()
									+ addressJson.get("city").toString()
									+ addressJson.get("county").toString()
									+ addressJson.get("detail").toString());
					activity.requestPreOrder();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// No saved address yet: let the user pick or create one
				Intent intent = new Intent();
				// The activity receives request code 0 in its result handling when the user comes
				// back from the address manager.
				intent.setClass(activity, AddressMangerActivity.class);
				activity.startActivityForResult(intent, 0);
				return;
			}
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.act_error_occured);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleAddressResponse((RestResponse<ReceiverAddress>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
