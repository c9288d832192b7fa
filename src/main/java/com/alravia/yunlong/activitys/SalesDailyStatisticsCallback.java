/*
 * Appends one page of daily sales rows to the activity's reportSales list and tracks whether every
 * row has now been loaded. The progress dialog, when it exists, is shown in onWaiting and
 * dismissed in onFinished.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SalesDailyStatisticsCallback extends HttpCallback {

	final SalesDailyStatisticsActivity activity;

	SalesDailyStatisticsCallback(SalesDailyStatisticsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<ReportSale> response) {
		super.onSuccess(response);
		if ( response.getIsSuccess() ) {
			// A non-empty page shows refreshLayout and hides contentLayout. An empty page reverses
			// that and leaves any rows already loaded untouched.
			if ( response.getResults() != null && response.getResults().size() > 0 ) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
				activity.reportSales.addAll(response.getResults());
				activity.reportAdapter.notifyDataSetChanged();
				// Loading ends when the accumulated count equals the server total. For example, 20
				// rows held against a total of 20 sets loadFinished, while 20 of 45 leaves more
				// pages to fetch.
				if (activity.reportSales.size() == response.getTotalRecord()) {
					activity.loadFinished = true;
				} else {
					activity.loadFinished = false;
				}
			} else {
				activity.refreshLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
			}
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
		if ( activity.progressDialog != null ) {
			activity.progressDialog.dismiss();
		}

	}

	public void onSuccess(Object t) {
		handleResponse((RestResponse<ReportSale>) t);
	}

	public void onWaiting() {
		super.onWaiting();
		if ( activity.progressDialog != null ) {
			activity.progressDialog.show();
		}

	}
}
