/*
 * Loads one page of complaint statistics. Each successful non-empty page is appended to the
 * activity's complaints and the adapter is notified. isLastPage is set once the accumulated count
 * reaches the server's total record count. The progress dialog is shown while waiting and
 * dismissed when the request finishes.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportComplaint;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ComplaintsCallback extends HttpCallback {
	final ComplaintsStatisticsActivity activity;

	ComplaintsCallback(ComplaintsStatisticsActivity activity) {
		this.activity = activity;
	}

	public void handleComplaintResponse(RestResponse<ReportComplaint> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			// An empty page hides refreshLayout and shows listContainer. It leaves complaints and
			// isLastPage as they were.
			if (result.getResults() != null && result.getResults().size() > 0) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.listContainer.setVisibility(View.GONE);
				activity.complaints.addAll(result.getResults());
				activity.complaintAdapter.notifyDataSetChanged();
				// Example: with 25 records in total and pages of 10, the list grows to 10, 20,
				// then 25, so only the third page sets isLastPage.
				if (activity.complaints.size() == result.getTotalRecord().longValue()) {
					activity.isLastPage = true;
				} else {
					activity.isLastPage = false;
				}
			} else {
				activity.refreshLayout.setVisibility(View.GONE);
				activity.listContainer.setVisibility(View.VISIBLE);
			}
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.act_error_occured);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleComplaintResponse((RestResponse<ReportComplaint>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
