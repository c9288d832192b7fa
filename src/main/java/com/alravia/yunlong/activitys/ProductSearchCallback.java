/*
 * Appends search results to ProductSearcherActivity's products list and notifies its adapter. An
 * empty result and a failed reply both show toasts through the session-aware method. A network
 * error shows a fixed string resource, and the progress dialog, if present, brackets the request.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProductSearchCallback extends HttpCallback{
	final ProductSearcherActivity activity;
	ProductSearchCallback(ProductSearcherActivity activity){
		super();
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleProductSearchResponse(RestResponse<Product> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			if(res.getResults() != null && res.getResults().size() >0){
				// Results are added to whatever the list already holds; this callback never clears
				// it.
				activity.products.addAll(res.getResults());
				activity.adapter.notifyDataSetChanged();
			}else{
				activity.showSessionAwareToast("暂无搜索结果");
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleProductSearchResponse((RestResponse<Product>)t);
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
