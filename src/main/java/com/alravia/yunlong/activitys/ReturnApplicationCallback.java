/*
 * Handles the reply to submitting a return application from ReturnApplicationActivity, showing the
 * activity's progress dialog while waiting and dismissing it when finished. On success a fixed
 * toast text appears and MyOrderActivity starts with CLEAR_TOP. A failure reply shows the server's
 * message. Transport errors get only the base handling, with no toast.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
* class ReturnApplicationCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class ReturnApplicationCallback extends HttpCallback {
	final ReturnApplicationActivity activity;

	ReturnApplicationCallback(ReturnApplicationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}

	public void handleResponse(RestResponse<String> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			activity.showSessionAwareToast("申请退款提交成功");
			Intent intent = new Intent();
			intent.setClass(activity, MyOrderActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This activity is not finished here; with CLEAR_TOP it is closed only if
			// MyOrderActivity already sits below it in the task.
			activity.startActivity(intent);
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onSuccess(Object s) {
		RestResponse<String> response = (RestResponse<String>) s;
		handleResponse(response);
	}

}
