/*
 * Reacts to the reply for a comment submitted from the consulting detail screen: onSuccess casts
 * the raw result and passes it to handleResponse, and a transport error shows a no-connection
 * toast.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequest;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ConsultingSubmitCallback extends HttpCallback {

	final ShowConsultingDetailActivity activity;

	ConsultingSubmitCallback(ShowConsultingDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<OnlineRequest> response) {
		super.onSuccess(response);
		if (response.getIsSuccess() && response.getResults() != null) {
			activity.showToastRes(R.string.comment_success);
			Intent intent = new Intent();
			intent.setClass(activity, ShowConsultingActivity.class);
			// CLEAR_TOP brings an existing consulting list screen forward and drops the screens
			// above it, and finish() closes this detail screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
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
	}

	public void onSuccess(Object t) {
		handleResponse((RestResponse<OnlineRequest>) t);
	}

	public void onWaiting() {
		super.onWaiting();
	}

}
