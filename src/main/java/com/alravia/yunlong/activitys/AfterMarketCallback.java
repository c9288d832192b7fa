/*
 * Handles the server reply for an AfterMarket request started from ProductInfoActivity. A success,
 * or a failure whose message code is ERR_03021, takes the same path: the activity's texts are
 * refilled, the market's key is appended to createdAmList, and that list is put into the app cache
 * under "created_am". Any other failure only shows the server's message as a short toast.
 */
package com.alravia.yunlong.activitys;

import android.widget.Toast;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterMarket;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class AfterMarketCallback extends HttpCallback{
	final ProductInfoActivity activity;
	private final AfterMarket market;
	AfterMarketCallback(ProductInfoActivity activity,AfterMarket market){
		super();
		this.activity = activity;
		this.market = market;
	}
	
	/**
	 * super.onSuccess runs first, so the base callback's handling comes before the activity
	 * updates.
	 */
	public void handleAfterMarketResponse(RestResponse<Object> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			activity.fillTexts();
			// The key is product name, pattern and company name joined with no separator.
			activity.createdAmList.add(market.getProductName()+
					market.getProductPattern()+
					market.getCompanyName());
			activity.app.cache.put("created_am", activity.createdAmList);
		}else{
			if("ERR_03021".equals(res.getMsgCode())){
				activity.fillTexts();
				activity.createdAmList.add(market.getProductName()+
						market.getProductPattern()+
						market.getCompanyName());
				activity.app.cache.put("created_am", activity.createdAmList);
			}else activity.showToast(res.getMsgDescript(), Toast.LENGTH_SHORT);
			
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t) {
		this.handleAfterMarketResponse((RestResponse<Object>)t);
	}
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		// Network errors show a fixed string resource, not the throwable's text.
		activity.showToastRes(R.string.http_failure_error);
	}
	
}
