/*
 * xUtils progress callback for TestActivity's load request that reports each stage of the request
 * as a toast on the application context from x.app(), logging most stages under the class name. On
 * success it shows the login id of the first customer returned; errors show the exception message
 * and cancellation a fixed text.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.widget.Toast;

import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

class TestLoadCallback implements Callback.ProgressCallback<RestResponse<Customer>> {

	final TestActivity activity;
	
	TestLoadCallback(TestActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCancelled(CancelledException arg0) {
		 
		// Cancellation shows a long toast and is not logged.
		Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	
		Toast.makeText(x.app(), arg0.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinished() {
		Log.i(this.getClass().getName(), "onFinished");	

	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {

		// The progress arguments are ignored; each call only logs and shows a short toast.
		Log.i(this.getClass().getName(), "onLoading");	

		 Toast.makeText(x.app(), "onLoading", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStarted() {

		 Log.i(this.getClass().getName(), "onStarted");	

		 Toast.makeText(x.app(), "onStarted", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Delegates to handleResponse, which is public and can also be called directly with a
	 * response.
	 */
	@Override
	public void onSuccess(RestResponse<Customer> arg0) {
		handleResponse(arg0);
	}
	
	public void handleResponse(RestResponse<Customer> arg0)
	{

			 
		 Log.i(this.getClass().getName(), "onSuccess");	

		 // Shows the first customer's login id, or a failure toast when there are no results.
		 if (arg0.getResults() == null || arg0.getResults().isEmpty()) {
			 Toast.makeText(x.app(), "login failed", Toast.LENGTH_LONG).show();
			 return;
		 }
		 Toast.makeText(x.app(), arg0.getResults().get(0).getLoginId(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWaiting() {

		Log.i(this.getClass().getName(), "onWaiting");	
		 Toast.makeText(x.app(), "onWaiting", Toast.LENGTH_SHORT).show();
	}

}
