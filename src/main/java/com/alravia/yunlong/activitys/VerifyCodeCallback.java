/*
 * Handles the code-check reply for ForgetPassword2Activity. On success it starts
 * ForgetPassword3Activity with the activity's customer under "mCustomer" and the typed code under
 * "verifCode", then finishes the current screen. A failed reply shows the server message. The
 * progress dialog is shown while waiting and dismissed when finished.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class VerifyCodeCallback extends HttpCallback{
	
	ForgetPassword2Activity activity;
	
	VerifyCodeCallback(ForgetPassword2Activity activity){
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	public void handleVerifyCode(RestResponse<Customer> data){
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			Intent i = new Intent(activity.getApplication(),
					ForgetPassword3Activity.class);
			Bundle bundle = new Bundle();
			// The customer comes from the activity; the reply's results are not read.
			bundle.putSerializable("mCustomer", activity.customer);
			// The code is read from the input when the reply arrives, so any edit made while the
			// request was in flight is what gets forwarded.
			bundle.putString("verifCode", activity.codeInput
					.getText().toString());
			i.putExtras(bundle);
			activity.startActivity(i);
			activity.finishActivity();
		} else {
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
		this.handleVerifyCode((RestResponse<Customer>) t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
