/*
 * Reacts to the reply for a return application. onWaiting shows the activity's progress dialog and
 * onFinished dismisses it, each only when the dialog exists. handleResponse toasts success and
 * opens the order list, or toasts the server's message.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ReturnProductApplyCallback extends HttpCallback {

	final ReturnProductApplicationActivity activity;

	ReturnProductApplyCallback(ReturnProductApplicationActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<AfterSale> response) {
		super.onSuccess(response);
		// Only the success flag is checked here; the result body is never read.
		if (response.getIsSuccess()) {
			this.activity.showSessionAwareToast("申请退货提交成功");
			Intent intent = new Intent();
			intent.setClass(this.activity, MyOrderActivity.class);
			// CLEAR_TOP reuses an order list screen already in the task and closes the screens
			// stacked above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			this.activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}

	public void onFinished() {
		super.onFinished();
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}

	}

	public void onSuccess(Object t) {
		handleResponse((RestResponse<AfterSale>) t);
	}

	public void onWaiting() {
		super.onWaiting();
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.show();
		}
	}

}
