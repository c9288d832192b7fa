/*
 * Handles the reply to submitting a rating from ShowFeedbackDetailActivity. A success with results
 * shows a confirmation toast and closes the screen, a failure shows the server's message, and a
 * transport error shows a generic error string.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.FeedbackInfo;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class FeedbackSubmitCallback extends HttpCallback {

    FeedbackSubmitCallback(ShowFeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<FeedbackInfo> response) {
        super.onSuccess(response);
       // Success needs both the flag and a non-null result list; a successful reply with null
       // results is treated like a failure.
       if (response.getIsSuccess() && response.getResults() != null) {
            activity.showSessionAwareToast("提交评分成功");
            activity.finish();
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
