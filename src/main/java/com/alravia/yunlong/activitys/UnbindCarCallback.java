/*
 * Handles the reply to the unbind-car request sent by UnbindCarClickListener, reaching
 * UserBoundActivity through that listener. The activity's progress dialog is shown while waiting
 * and dismissed when finished. A message code of "0" counts as success: the activity is finished,
 * a toast is shown, and the in-memory customer loses its car number, carQueryId, iccId and simNo,
 * gets status -2 and is cached again under "authUser".
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class UnbindCarCallback extends HttpCallback {

	final UnbindCarClickListener owner;
	
	UnbindCarCallback(UnbindCarClickListener owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void onFinished() {
		super.onFinished();
		if(owner.activity.progressDialog != null)
		{
			owner.activity.progressDialog.dismiss();
		}
		 
	}


	@Override
	public void onWaiting() {
		super.onWaiting();
		if(owner.activity.progressDialog != null)
		{
			 owner.activity.progressDialog.show();
		}
		 
	}



	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		
		handleResponse((RestResponse<Customer>)result);
	}

	
	public void handleResponse(RestResponse<Customer> customer)
	{
		super.onSuccess(customer);
		if(customer.getMsgCode().equals("0"))
		{				
			owner.activity.finishActivity();
		 
			owner.activity.showSessionAwareToast("解绑成功");
			owner.activity.app.customer.setCarNo("");
			owner.activity.app.customer.setCarQueryId("");
			owner.activity.app.customer.setIccId("");
			owner.activity.app.customer.setSimNo("");
			owner.activity.app.customer.setStatus(-2);
			// Caching after the field changes stores the cleared car data; other message codes
			// leave the customer untouched.
			owner.activity.app.cache.put("authUser", owner.activity.app.customer);
		}
		else
		{
			owner.activity.showSessionAwareToast(customer.getMsgDescript());		
		}				
	}
	

	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
			owner.activity.showToastRes(R.string.net_problem);
	}

}
