/*
 * Handles the reply to saving a receiver address. Success toasts a saved message and closes the
 * address screen, failure toasts the server message, and a transport error toasts no connection.
 * The progress dialog, when present, is shown in onWaiting and dismissed in onFinished.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class UpdateAddressCallback extends HttpCallback {

	final AddAddressActivity activity;

	UpdateAddressCallback(AddAddressActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<ReceiverAddress> response) {
		super.onSuccess(response);
		if ( response.getIsSuccess() ) {
			activity.showSessionAwareToast("保存成功");
			// finish() returns to whichever screen opened the address editor.
			activity.finish();
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}

	}

	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.network_noconnect);
	}

	public void onFinished() {
		super.onFinished();
		if ( activity.progressDialog != null ) {
			activity.progressDialog.dismiss();
		}

	}

	public void onSuccess(Object t) {
		handleResponse((RestResponse<ReceiverAddress>) t);
	}

	public void onWaiting() {
		super.onWaiting();
		if ( activity.progressDialog != null ) {
			activity.progressDialog.show();
		}

	}

}
