/*
 * Handles the reply to submitting a feedback reply from ReplyFeedbackActivity. When the server
 * flags success and returns results, a success toast shows, ShowFeedbackActivity starts with
 * CLEAR_TOP and this activity finishes. Any other reply shows the server's message. Transport
 * errors show the generic HTTP error after the base handling.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
* class ReplyFeedbackCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class ReplyFeedbackCallback extends HttpCallback {
	final ReplyFeedbackActivity activity;

	ReplyFeedbackCallback(ReplyFeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	public void handleResponse(RestResponse<Feedback> response) {
		// The base onSuccess runs with the same response before any screen change.
		super.onSuccess(response);
		if (response.getIsSuccess() && response.getResults() != null) {
			activity.showToastRes(R.string.on_reply_success);
			Intent intent = new Intent();
			intent.setClass(activity,
					ShowFeedbackActivity.class);
			// With CLEAR_TOP, a ShowFeedbackActivity already in the task comes to the front with
			// the activities above it closed, instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onSuccess(Object s) {
		RestResponse<Feedback> response = (RestResponse<Feedback>) s;
		handleResponse(response);
	}
}
