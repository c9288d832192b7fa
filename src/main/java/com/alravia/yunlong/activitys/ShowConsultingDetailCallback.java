/*
 * Appends the reply entries of one consulting request to the activity's infos list and refreshes
 * the reply adapter. A reply that failed or has null results shows the server message, and a
 * transport error shows a no-connection toast.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequestInfo;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ShowConsultingDetailCallback extends HttpCallback {

	final ShowConsultingDetailActivity activity;

	ShowConsultingDetailCallback(ShowConsultingDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<OnlineRequestInfo> response) {
		super.onSuccess(response);
		if (response.getIsSuccess() && response.getResults() != null) {
			// Entries are appended to whatever infos already holds.
			activity.infos.addAll(response.getResults());
			activity.replyAdapter.notifyDataSetChanged();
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
		handleResponse((RestResponse<OnlineRequestInfo>) t);
	}

	public void onWaiting() {
		super.onWaiting();
	}
}
