/*
 * HTTP callback for a login request. While waiting it shows the activity's progress dialog, and
 * when finished it dismisses it. An error shows a login error message. On a successful response it
 * stores the returned customer, with the entered password, in the application and in its cache
 * under "authUser", then opens the main screen.
 */
package com.alravia.yunlong;

import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class LoginCallback extends HttpCallback {
	
	private final String loginId;
	private final String password;
	private final Boolean rememberPassword;
	final BaseActivity activity;
	LoginCallback(BaseActivity activity, String loginId, Boolean rememberPassword, String password){
		this.activity = activity;
		this.loginId = loginId;
		this.rememberPassword = rememberPassword;
		this.password = password;
	}
	
	public void handleLoginResponse(RestResponse<Customer> response){
		super.onSuccess(response);
		
		if(response.getIsSuccess()){
			Customer cachedUser = (Customer)activity.app.cache.getAsObject("authUser");
			// A cached user with a different login id clears the whole cache and resets the
			// customer before the new user is stored.
			if(cachedUser != null && !cachedUser.getLoginId().equals(loginId)){
				activity.app.cache.clear();
				activity.app.customer = new Customer();
			}
			
			activity.rememberLogin(rememberPassword, loginId, password);
			// Only the first result is used, so an empty result list throws here.
			activity.app.customer = response.getResults().get(0);
			activity.app.customer.setPassword(password);
			
			activity.app.cache.put("authUser", activity.app.customer);
			activity.goToMain();
			
		}else{
			// A failed login shows the server's description and leaves the cache and customer
			// untouched.
			activity.showSessionAwareToast(response.getMsgDescript());
		}	
	}
	
	@Override
	public void onError(Throwable throwable, boolean e) {
		super.onError(throwable, e);
		activity.showToastRes(R.string.msg_login_errors);
	}
	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}


	@Override
	public void onSuccess(Object result) {
		handleLoginResponse((RestResponse<Customer>)result);
	}
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null){
			activity.progressDialog.show();
		}
	}
}
