/*
 * Collects merchants for ProductDetailsActivity and builds its SKU selection popup from them. Each
 * non-empty reply appends to merchantList and creates a fresh SkuSelectPopup, with the activity as
 * both cart and action listener. An empty or failed reply shows a toast and leaves skuDialog as it
 * was. The progress dialog, if present, is shown while waiting and dismissed when the request
 * finishes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;
import com.alravia.yunlong.view.SkuSelectPopup;

class MerchantListCallback extends HttpCallback{
	final ProductDetailsActivity activity;
	MerchantListCallback(ProductDetailsActivity activity){
		super();
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleMerchantListResponse(RestResponse<Merchant> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			if(res.getResults() != null && res.getResults().size() >0){
				activity.merchantList.addAll(res.getResults());
				// The popup is built from the whole merchantList, which still holds merchants from
				// earlier replies.
				activity.skuDialog = new SkuSelectPopup(activity,activity.product,activity.merchantList);
				activity.skuDialog.setCartListener(activity);
				activity.skuDialog.setActionListener(activity);
			}else{
				activity.showSessionAwareToast("暂无门店");
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleMerchantListResponse((RestResponse<Merchant>)t);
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
