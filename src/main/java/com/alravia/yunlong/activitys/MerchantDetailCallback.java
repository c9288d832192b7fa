/*
 * Fetches a merchant for ProductDetailsActivity and opens MerchantDetailActivity with it. If the
 * activity has a progress dialog, it is shown in onWaiting and dismissed in onFinished around the
 * request. An empty result or a failed reply shows a toast instead of navigating.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.io.Serializable;

class MerchantDetailCallback extends HttpCallback{
	final ProductDetailsActivity activity;
	MerchantDetailCallback(ProductDetailsActivity activity){
		super();
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleMerchantResponse(RestResponse<Merchant> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			// Only the first merchant is used; any others in the results are ignored.
			if(res.getResults() != null && res.getResults().size() >0){
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("merchant", (Serializable)res.getResults().get(0));
				// The merchant is wrapped twice: a Bundle holds it under "merchant", and that
				// Bundle is itself the "merchant" extra, so the receiver must read the bundle
				// first.
				intent.putExtra("merchant", b);
				intent.setClass(activity,
						MerchantDetailActivity.class);
				// With CLEAR_TOP, if a MerchantDetailActivity is already in the task, the
				// activities above it are closed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}else{
				activity.showSessionAwareToast("暂无该所属门店");
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleMerchantResponse((RestResponse<Merchant>)t);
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
