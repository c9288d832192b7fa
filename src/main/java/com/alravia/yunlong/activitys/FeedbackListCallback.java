/*
 * Loads the user's complaint list for ShowFeedbackActivity. On a reply it either fills a freshly
 * created feedbackList and reveals the content layout, or reveals the empty layout when no results
 * came back, and the loading flag records whether every record has arrived. The progress dialog is
 * shown while waiting; errors and completion both dismiss it, and errors also show a generic
 * message.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.util.ArrayList;

class FeedbackListCallback extends HttpCallback {
    final ShowFeedbackActivity activity;

    FeedbackListCallback(ShowFeedbackActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<Feedback> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {
                // A new list replaces the old one, so results from an earlier reply are dropped
                // rather than merged.
                activity.feedbackList = new ArrayList<Feedback>();
                activity.feedbackList.addAll(response.getResults());

                activity.emptyLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                // loading becomes true once the list holds every record the server counts, e.g. 12
                // results with a total of 12; 10 of 12 leaves it false.
                if (activity.feedbackList.size() == response.getTotalRecord().longValue()) {
                    activity.loading = true;
                } else {
                    activity.loading = false;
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
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.showToastRes(R.string.error);
    }

    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    public void onSuccess(Object obj) {
        handleResponse((RestResponse<Feedback>) obj);
    }

    public void onWaiting() {
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
        super.onWaiting();
    }
}
