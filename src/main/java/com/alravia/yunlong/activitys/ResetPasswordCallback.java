/*
 * Handles the password-reset reply for ForgetPassword3Activity. Success shows the reset message,
 * closes the screen and sends the app to login, while failure shows the server message. onWaiting
 * and onFinished show and dismiss the progress dialog if it exists.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ResetPasswordCallback extends HttpCallback{
	
	ForgetPassword3Activity activity;
	
	ResetPasswordCallback(ForgetPassword3Activity activity){
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	public void handleReset(RestResponse<Customer> data){
		super.onSuccess(data);
		// On success the toast is shown, the screen is finished and app.navigateToLogin() is called, in
		// that order.
		if (data.getIsSuccess()) {
			activity.showToastRes(R.string.psw_reset_success);
			activity.finishActivity();
			activity.app.navigateToLogin();
		} else {
			activity.showSessionAwareToast(data.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		// Any error delivered here gets the generic http_error toast, and the screen stays open.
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
		this.handleReset((RestResponse<Customer>) t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
