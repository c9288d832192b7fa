/*
 * Appends each page of ranking rows to the activity's reports list and sets noMoreData once every
 * row is held. The progress dialog, when present, is shown in onWaiting and dismissed in
 * onFinished.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SalesRankingCallback extends HttpCallback {

	final SalesRankingActivity activity;

	SalesRankingCallback(SalesRankingActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<ReportSale> response) {
		super.onSuccess(response);
		if ( response.getIsSuccess() ) {
			// An empty page shows emptyLayout and hides refreshLayout, leaving rows already loaded
			// in the list.
			if ( response.getResults() != null && response.getResults().size() > 0 ) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.reports.addAll(response.getResults());
				activity.rankingAdapter.notifyDataSetChanged();
				// With a total of 30 fetched in pages of 20 and 10, the count reaches 30 after the
				// second page and noMoreData becomes true; after the first page it stays false.
				if (activity.reports.size() == response.getTotalRecord()) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
			} else {
				activity.refreshLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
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
