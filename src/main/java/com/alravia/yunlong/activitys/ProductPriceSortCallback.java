/*
 * Receives pages of products for ProductPriceSortActivity. Each non-empty page is appended to the
 * products list, the adapter is refreshed, and noMoreData is updated from the reply's total count.
 * A failed reply shows the server message, and a network error shows a fixed string resource. The
 * activity's progress dialog, if any, is shown while waiting and dismissed when the request
 * finishes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProductPriceSortCallback extends HttpCallback{
	final ProductPriceSortActivity activity;
	ProductPriceSortCallback(ProductPriceSortActivity activity){
		super();
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleProductResponse(RestResponse<Product> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			// An empty successful page changes neither the list nor noMoreData.
			if(res.getResults() != null && res.getResults().size() >0){
				// Both branches append, notify and clear firstLoadDone, so after any non-empty
				// page the flag is false whatever it was before.
				if(activity.firstLoadDone){
					activity.products.addAll(res.getResults());
					activity.adapter.notifyDataSetChanged();
					activity.firstLoadDone = false;
				}else{
					activity.products.addAll(res.getResults());
					activity.adapter.notifyDataSetChanged();
					activity.firstLoadDone = false;
				}
				// Paging stops once the list reaches the total, e.g. total 25 after pages of 10, 10 and 5.
				// If the list holds more than the total, noMoreData is also set.
				if(activity.products.size() >= res.getTotalRecord()){
					activity.noMoreData = true;
				}else{
					activity.noMoreData = false;
				}
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleProductResponse((RestResponse<Product>)t);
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
