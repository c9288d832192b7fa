/*
 * Handles the account-check reply for ForgetPassword1Activity. On success the first result becomes
 * the activity's customer and is passed as the serializable extra "mCustomer" to
 * ForgetPassword2Activity, which is then started. A failed reply shows the server message. The
 * progress dialog is shown while waiting and dismissed when finished.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class VerifyAccountCallback extends HttpCallback{
	
	ForgetPassword1Activity activity;
	
	VerifyAccountCallback(ForgetPassword1Activity activity){
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	public void handleVerify(RestResponse<Customer> data){
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			activity.finishActivity();
			// The customer is stored on the activity before it goes into the bundle, so the intent
			// carries the server's first result.
			activity.customer = (Customer) data.getResults().get(0);
			Intent i = new Intent(activity.getApplication(),
					ForgetPassword2Activity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mCustomer", activity.customer);
			i.putExtras(bundle);
			activity.startActivity(i);
			activity.finishActivity();
		} else {
			activity.showSessionAwareToast(data.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		super.onError(e, isOnCallback);
		// An error leaves the user on this screen with the generic http_error toast.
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
		this.handleVerify((RestResponse<Customer>)t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
