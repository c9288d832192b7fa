/*
 * Handles the reply to an order comment submission. On success it shows a toast and goes back to
 * MyOrderActivity, and otherwise it shows the server's message. The activity's progress dialog is
 * shown while the request waits and dismissed when it finishes.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CommentSubmitCallback extends HttpCallback {
	final OrderEvaluationActivity activity;
	
	CommentSubmitCallback(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<String> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			activity.showSessionAwareToast("评论提交成功");
			Intent intent = new Intent();
			intent.setClass(activity, MyOrderActivity.class);
			// If a MyOrderActivity already exists in the task, CLEAR_TOP closes the screens above
			// it, including this evaluation screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable t, boolean flag) {
		super.onError(t, flag);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object result) {
		// The unchecked cast assumes the request was made for a RestResponse of String.
		handleResponse((RestResponse<String>)result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
