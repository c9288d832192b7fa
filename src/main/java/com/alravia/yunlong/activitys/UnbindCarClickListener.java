/*
 * Confirm-button listener that asks the server to unbind the current customer's car. It posts a
 * JSON body built from a new Customer carrying only identifying fields copied from app.customer,
 * and UnbindCarCallback handles the reply.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.http.RemoteServiceClient;

import org.xutils.http.RequestParams;
import org.xutils.x;

class UnbindCarClickListener implements DialogInterface.OnClickListener {

	final UserBoundActivity activity;
	
	UnbindCarClickListener(UserBoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	 	 
		  
		 // Runs before the post, ahead of the callback's onWaiting, which shows
		 // activity.progressDialog only when it is non-null.
		 activity.createProgressDialog(null);
		 String uri = RemoteServiceClient.SERVICE_IP_PORT + "/customer/unbind/car";
		 
		 
		 RequestParams params = new RequestParams(uri);
		 params.addHeader("Content-Type", "application/json");
		 params.addHeader("ACCEPT", "application/json");
	     params.setAsJsonContent(true); 
	        
	     // A fresh object limits the body to user id, token, mobile, user name, login id and car
	     // query id; lastUpdBy repeats the user id.
	     Customer authUser = new Customer();
	     authUser.setUserId(activity.app.customer.userId);
	     authUser.setToken(activity.app.customer.getToken());
	     authUser.setMobile(activity.app.customer.mobile);
	     authUser.setUserName(activity.app.customer.userName);
	     authUser.setLoginId(activity.app.customer.loginId);
	     authUser.setCarQueryId(activity.app.customer.getCarQueryId());
	     authUser.setLastUpdBy(activity.app.customer.userId);
	    
	     String json = activity.gson.toJson(authUser);
	     params.setBodyContent(json);
	     x.http().post(params, new UnbindCarCallback(UnbindCarClickListener.this));
		 
	}
}
