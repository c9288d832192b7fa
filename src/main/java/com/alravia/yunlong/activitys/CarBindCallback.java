/*
 * Handles the reply to a car-binding request from BoundCarActivity. On success it copies the car
 * number, query id, ICC id and terminal IMEI from the activity, plus the SIM number and card type
 * from the first result, into the app's customer. It then caches that customer under "authUser"
 * and opens UserBoundActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CarBindCallback extends HttpCallback {
	final BoundCarActivity activity;

	CarBindCallback(BoundCarActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<Customer> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			activity.finishActivity();
			activity.showSessionAwareToast("绑定成功");
			activity.app.customer.setCarNo(activity.carNoEditText.getText().toString());
			activity.app.customer.setCarQueryId(activity.carQueryId);
			activity.app.customer.setIccId(activity.iccId);
			activity.app.customer.setTerminalImei(activity.terminalImei);
			// The SIM number and card type are taken only when a result list came back, and then
			// from its first entry.
			if (response.getResults() != null) {
				activity.app.customer.setSimNo(((Customer) response.getResults().get(0)).getSimNo());
				activity.app.customer.setCardType(((Customer) response.getResults().get(0)).getCardType());
			}
			// Caching after the updates stores the customer with the new binding fields in place.
			activity.app.cache.put("authUser", activity.app.customer);
			Intent intent = new Intent(activity, UserBoundActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		// Transport errors show the fixed connection-error string resource.
		activity.showToastRes(R.string.data_connective_err);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null)
			activity.progressDialog.show();
	}
}
