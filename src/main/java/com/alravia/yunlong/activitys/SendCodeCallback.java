/*
 * Handles the reply to a request that sends a verification code for ForgetPassword2Activity.
 * Success needs no action here; only a failure shows the server message. The progress dialog is
 * shown while waiting and dismissed when finished.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SendCodeCallback extends HttpCallback{
	
	ForgetPassword2Activity activity;
	
	SendCodeCallback(ForgetPassword2Activity activity){
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	public void handleSendCode(RestResponse<Object> data){
		super.onSuccess(data);
		// The result payload is never read, so any body is accepted when isSuccess is true.
		if (!data.getIsSuccess()) {
			activity.showSessionAwareToast(
					data.getMsgDescript());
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
		this.handleSendCode((RestResponse<Object>) t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
