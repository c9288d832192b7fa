/*
 * Fills RechargeStatisticsActivity's record list from report pages. A non-empty page shows
 * refreshLayout, hides container, appends the records and sets noMoreData. An empty successful
 * page hides the list and shows container instead. A failed reply shows the server message and a
 * network error shows a fixed string resource. The progress dialog, if present, is shown and
 * dismissed around the request.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportRecharge;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class RechargeStatisticsCallback extends HttpCallback{
	final RechargeStatisticsActivity activity;
	RechargeStatisticsCallback(RechargeStatisticsActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleReportRechargeResponse(RestResponse<ReportRecharge> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			if(res.getResults() != null && res.getResults().size() >0){
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.container.setVisibility(View.GONE);
				activity.records.addAll(res.getResults());
				activity.listAdapter.notifyDataSetChanged();
				// noMoreData is set only when the loaded count equals the total exactly, e.g.
				// total 25 after pages of 10, 10 and 5; any other count leaves it false.
				if(activity.records.size() == res.getTotalRecord()){
					activity.noMoreData = true;
				}else{
					activity.noMoreData = false;
				}
			}else{
				activity.refreshLayout.setVisibility(View.GONE);
				activity.container.setVisibility(View.VISIBLE);
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t) {
		this.handleReportRechargeResponse((RestResponse<ReportRecharge>)t);
	}
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		activity.showToastRes(R.string.http_failure_error);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null)activity.progressDialog.show();
	}
	
	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null)activity.progressDialog.dismiss();
	}
}
