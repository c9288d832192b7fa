package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.NotifyMessage;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
 * Appends one page of notifications to the activity's list and sets noMoreData for paging.
 */
class NotificationListCallback extends HttpCallback {
	final NotificationActivity activity;

	NotificationListCallback(NotificationActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(RestResponse<NotifyMessage> response) {
		super.onSuccess(response);
		if (response.getIsSuccess() && response.getResults() != null) {
			if(response.getResults() != null && response.getResults().size()>0) {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.messages.addAll(response.getResults());
				activity.adapter.notifyDataSetChanged();
				// Paging stops once the loaded count reaches the server's total, e.g. 20 loaded of
				// a total of 20.
				if(activity.messages.size() >= response.getTotalRecord()) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
			} else {
				// A successful reply with no results, while nothing is loaded yet, hides the list and shows the empty layout.
				if (activity.messages.isEmpty()) {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable t, boolean isOnCallback) {
		super.onError(t, isOnCallback);
		activity.showToastRes(R.string.network_or_timeout);
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}
	
	@Override
	public void onSuccess(Object result) {
		// Only the RestResponse type is checked at runtime; the element type is assumed and a
		// mismatch fails later, when results are read.
		handleResponse((RestResponse<NotifyMessage>)result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
	}
}
