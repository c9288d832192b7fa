/*
 * Handles one page of activation-report records for ActivateStatisticsActivity. A successful,
 * non-empty page is appended to the activity's records list and its adapter is refreshed.
 * noMoreData is then set so the activity's paging knows whether more pages remain. A failed reply
 * shows the server's message through showSessionAwareToast, and a transport error shows the
 * network_error string. The activity's progressDialog, if present, is shown in onWaiting and
 * dismissed in onFinished.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportActivate;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ActivateStatisticsCallback extends HttpCallback<RestResponse<ReportActivate>> {
    final ActivateStatisticsActivity activity;

    ActivateStatisticsCallback(ActivateStatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached through onSuccess. It calls the base onSuccess itself and then writes the activity's
     * fields and views directly, so it has to run on the thread that owns those views.
     */
    public void handleResponse(RestResponse<ReportActivate> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {
                // A non-empty page shows refreshLayout and hides contentLayout. An empty page does
                // the reverse only when records is still empty.
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
                activity.records.addAll(response.getResults());
                activity.recordAdapter.notifyDataSetChanged();

                // The test is exact equality with totalRecord: with 20 of 45 loaded, noMoreData
                // stays false, and at 45 of 45 it becomes true.
                if (activity.records.size() == response.getTotalRecord()) {
                    activity.noMoreData = true;
                } else {
                    activity.noMoreData = false;
                }

            } else if (activity.records.isEmpty()) {
                activity.refreshLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty page after earlier pages means the list is exhausted, so paging stops
                // and the visible list is left as it is.
                activity.noMoreData = true;
            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(RestResponse<ReportActivate> response) {
        // The base onSuccess runs once per response, from inside handleResponse.
        handleResponse(response);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.network_error);
    }

}
