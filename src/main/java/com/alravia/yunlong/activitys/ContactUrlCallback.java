/*
 * Handles the reply that supplies the contact page address for HTML5ContactActivity. On success
 * the first result is loaded into the web view and the activity's chrome client is attached. The
 * customer's status is then set to 0 and stored in the app cache under "authUser". A failed reply
 * shows the server message, and onWaiting and onFinished show and hide the progress dialog.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ContactUrlCallback extends HttpCallback{
	
	HTML5ContactActivity activity;
	
	ContactUrlCallback(HTML5ContactActivity activity){
		this.activity=activity;
	}
	
	@SuppressWarnings("unchecked")
	public void handleContactUrl(RestResponse<Object> data){
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			// Only the first result is used, read through toString.
			activity.webView.loadUrl(data.getResults().get(0)
					.toString());
			activity.webView.setWebChromeClient(activity.chromeClient);
			activity.app.customer.setStatus(0);
			// Putting the customer back into the cache keeps the stored entry in step with the
			// status change above.
			activity.app.cache.put("authUser", activity.app.customer);
		} else {
			activity.showSessionAwareToast(data.getMsgDescript());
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
		this.handleContactUrl((RestResponse<Object>) t);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog!=null){
			activity.progressDialog.show();
		}
	}
}
