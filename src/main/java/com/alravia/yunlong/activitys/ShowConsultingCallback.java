/*
 * Loads the consulting requests for the list screen. A non-empty reply replaces the activity's
 * requests with a fresh list and shows the content layout. An empty reply shows the empty layout,
 * and a failed reply shows the server message.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequest;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.util.ArrayList;

class ShowConsultingCallback extends HttpCallback {

	final ShowConsultingActivity activity;

	ShowConsultingCallback(ShowConsultingActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<OnlineRequest> response) {
		super.onSuccess(response);
		if ( response.getIsSuccess() ) {
			if ( response.getResults() != null && response.getResults().size() > 0 ) {
				// The adapter reads activity.requests on every call, so swapping in a new list is
				// picked up by the notifyDataSetChanged below.
				activity.requests = new ArrayList<OnlineRequest>();
				activity.requests.addAll(response.getResults());
				activity.emptyLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.adapter.notifyDataSetChanged();
				// Because the list holds only this reply, noMoreData is true when one reply
				// carries the whole total, such as 8 of 8, and false for 10 of 25.
				if (activity.requests.size() == response.getTotalRecord()) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}

	}

	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		if ( activity.progressDialog != null ) {
			activity.progressDialog.dismiss();
		}
		activity.showToastRes(R.string.network_noconnect);
	}

	public void onFinished() {
		super.onFinished();
		if ( activity.progressDialog != null ) {
			activity.progressDialog.dismiss();
		}

	}

	public void onSuccess(Object t) {
		handleResponse((RestResponse<OnlineRequest>) t);
	}

	public void onWaiting() {
		if ( activity.progressDialog != null ) {
			activity.progressDialog.show();
		}
		super.onWaiting();
	}
}
