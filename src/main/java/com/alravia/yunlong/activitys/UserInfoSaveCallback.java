/*
 * Handles the reply to saving UserMangerInfoActivity's user info. On message code "0" it finishes
 * the activity, copies the shown user name and password into app.customer and caches it under
 * "authUser"; any other code shows the server's description.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class UserInfoSaveCallback extends HttpCallback{
final UserMangerInfoActivity activity;
	
	UserInfoSaveCallback(UserMangerInfoActivity activity)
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
		if(customer.getMsgCode().equals("0"))
		{				
			activity.finishActivity();
		 
			activity.app.customer.setUserName(activity.userNameView.getText().toString());
			activity.app.customer.setPassword(activity.passwordView.getText().toString());
		 
			activity.app.cache.put("authUser", activity.app.customer);
		 
			// A non-null choiceDialog, the dialog PasswordConfirmListener reads the new password
			// from, leads to a toast and a move to LoginActivity; otherwise only a saved toast is
			// shown.
			if(activity.choiceDialog!=null)
			{
				activity.showSessionAwareToast("修改密码成功,请重新登录");
				activity.navigateTo(LoginActivity.class);
			}
			else
			{
				activity.showSessionAwareToast("保存成功个人信息及联系人成功");
			}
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
