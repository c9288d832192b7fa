/*
 * Handles the reply to saving emergency contacts from UserInfoActivity. A message code of "0"
 * counts as success: the activity is finished, the in-memory customer gets the new contacts text
 * and is written to the app cache under "authUser", then a toast confirms. Other codes show the
 * server's description.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SaveContactsCallback extends HttpCallback {

	final UserInfoActivity activity;
	
	SaveContactsCallback(UserInfoActivity activity)
	{
		this.activity = activity;		
	}
	 

	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		
		handleResponse((RestResponse<Customer>)result);
	}

	
	public void handleResponse(RestResponse<Customer> customer)
	{
		super.onSuccess(customer);
		// Success is judged by the message code, not by getIsSuccess().
		if(customer.getMsgCode().equals("0"))
		{				
			activity.finishActivity();
		 
			activity.app.customer.setEmergencyContacts(activity.emergencyContactsText);
			activity.app.cache.put("authUser", activity.app.customer);
			activity.showSessionAwareToast("保存联系人信息成功");
						
		}
		else
		{
			activity.showSessionAwareToast(customer.getMsgDescript());		
		}				
	}
	
	  	public void onError(Throwable arg0, boolean arg1) {
	     	   super.onError(arg0, arg1);
			activity.showToastRes(R.string.net_problem);
	}

}
