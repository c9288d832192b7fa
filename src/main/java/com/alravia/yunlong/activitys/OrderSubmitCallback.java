/*
 * Handles the order-submit reply for ConfirmOrderActivity. On success it removes every submitted
 * SKU from the customer's cart, keeps the first result as the activity's remark and posts it as
 * message 2 to the activity's handler. A failed reply shows the server message. The progress
 * dialog is shown while waiting and dismissed when finished.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.cart.CartHelper;
import com.alravia.yunlong.http.HttpCallback;

class OrderSubmitCallback extends HttpCallback{
	
	ConfirmOrderActivity activity;
	
	OrderSubmitCallback(ConfirmOrderActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	public void handleSubmit(RestResponse<String> data){
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			for(int i=0;i<activity.skuIds.size();i++){
				CartHelper.deleteFromCart(activity.app.customer.userId.toString(),activity.skuIds.get(i).toString());
			}
			// remark must be set before the message goes out, because PayRunnable reads it from
			// the activity, not from msg.obj.
			activity.remark = (String) data.getResults().get(0);
			Message msg = new Message();
			// PayHandler treats what 2 as the signal to start PayRunnable on a new thread.
			msg.what = 2;
			msg.obj = activity.remark;
			activity.handler.sendMessage(msg);
		} else {
			activity.showSessionAwareToast(data.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		super.onError(e, isOnCallback);
		activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleSubmit((RestResponse<String>)t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
