/*
 * Receives pages of procurement report rows for ProcurementStatisticsActivity, appends them to
 * reportList and refreshes the adapter. A non-empty page shows the refresh layout and hides the
 * status layout, and an empty page does the reverse. noMoreData is set once the list size equals
 * the server's total. The activity's progress dialog is shown while the request waits and closed
 * when it finishes.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportPur;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProcurementReportCallback extends HttpCallback {
	final ProcurementStatisticsActivity activity;
	
	ProcurementReportCallback(ProcurementStatisticsActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(RestResponse<ReportPur> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			if(response.getResults() != null && response.getResults().size()>0) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.statusLayout.setVisibility(View.GONE);
				activity.reportList.addAll(response.getResults());
				activity.purchaseAdapter.notifyDataSetChanged();
				// Paging stops only on an exact match, for example 40 rows loaded of a total of
				// 40.
				if(activity.reportList.size() == response.getTotalRecord()) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
			} else {
				// An empty page hides the list even when rows from earlier pages are already
				// loaded.
				activity.refreshLayout.setVisibility(View.GONE);
				activity.statusLayout.setVisibility(View.VISIBLE);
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
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse<ReportPur>)result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
