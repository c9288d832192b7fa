/*
 * Handles the login reply in RegisterActivity. A reply with no message code counts as success: the
 * first returned Customer becomes the app's customer, receives the password held by the activity,
 * and is cached under "authUser". Then the tracked screens are finished, the main business screen
 * opens and this one closes. A reply with a message code shows its description instead.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
* class RegisterLoginCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class RegisterLoginCallback extends HttpCallback {
	final RegisterActivity activity;

	RegisterLoginCallback(RegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleLoginResponse(RestResponse<Customer> response) {
		Log.i(getClass().getName(), "onSuccess");
		// Success is read from a null message code, not from getIsSuccess. In that case the result
		// list must hold at least one customer.
		if (response.getMsgCode() == null) {
			activity.app.customer = response.getResults().get(0);
			// The password is set before caching, so the cached entry carries it.
			activity.app.customer.password = activity.password;
			activity.app.cache.put("authUser", activity.app.customer);
			activity.showSessionAwareToast(activity.getString(R.string.success_register));
			activity.appManager.finishAll();
			activity.navigateTo(MainBusinessUsersActivity.class);
			activity.finishActivity();
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onSuccess(Object s) {
		RestResponse<Customer> response = (RestResponse<Customer>) s;
		handleLoginResponse(response);
	}
}
