/*
 * Receives the entries of one complaint thread for ShowFeedbackDetailActivity, appends them to its
 * feedbacks list and refreshes the adapter. A failed reply or one without results shows the server
 * message, and a transport error shows a generic error string.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.FeedbackInfo;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class FeedbackDetailCallback extends HttpCallback {

    FeedbackDetailCallback(ShowFeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<FeedbackInfo> response) {
        super.onSuccess(response);
       if (response.getIsSuccess() && response.getResults() != null) {
            // Results are appended rather than replacing earlier entries, so each successful reply
            // grows the list.
            activity.feedbacks.addAll(response.getResults());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.error);
    }

    public void onFinished() {
        super.onFinished();
    }

    public void onSuccess(Object obj) {
        handleResponse((RestResponse<FeedbackInfo>) obj);
    }

    public void onWaiting() {
        super.onWaiting();
    }

    final ShowFeedbackDetailActivity activity;
}
