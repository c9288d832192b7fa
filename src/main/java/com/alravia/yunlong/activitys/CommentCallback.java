/*
 * Decides whether the order detail's action button stays available for commenting: any existing
 * comment hides the button, and none sets its label to the comment text. Unlike the detail
 * screen's other callbacks shown here, it shows no progress dialog; onWaiting and onFinished only
 * call the base class.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CommentCallback extends HttpCallback<RestResponse<Comment>> {
    final MyOrderDetailActivity activity;

    CommentCallback(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<Comment> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {
                activity.actionButton.setVisibility(View.GONE);
            } else {
                activity.actionButton.setText("评价");
            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
    }

    @Override
    public void onSuccess(RestResponse<Comment> response) {
        handleResponse(response);
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A transport failure leaves the action button as it was and only shows network_error.
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.network_error);
    }

}
