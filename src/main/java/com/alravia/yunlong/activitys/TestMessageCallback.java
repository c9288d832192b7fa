/*
 * xUtils progress callback for TestActivity's message request: each stage of the request is shown
 * as a toast on the application context from x.app(), and most are logged under the class name. On
 * success the server's message description is shown whatever the success flag says; errors show
 * the exception message and cancellation a fixed text.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.widget.Toast;

import com.alravia.yunlong.base.models.RestResponse;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

class TestMessageCallback implements Callback.ProgressCallback<RestResponse<Object>> {

	final TestActivity activity;
	
	TestMessageCallback(TestActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCancelled(CancelledException arg0) {
		 
		Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	
		Toast.makeText(x.app(), arg0.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Finishing is only logged, with no toast.
	 */
	@Override
	public void onFinished() {
		Log.i(this.getClass().getName(), "onFinished");	

	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {

		// The progress arguments are ignored; each call logs and shows a short toast.
		Log.i(this.getClass().getName(), "onLoading");	

		 Toast.makeText(x.app(), "onLoading", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStarted() {

		 Log.i(this.getClass().getName(), "onStarted");	

		 Toast.makeText(x.app(), "onStarted", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(RestResponse<Object> arg0) {
		handleResponse(arg0);
	}
	
	public void handleResponse(RestResponse<Object> arg0)
	{

			 
		 Log.i(this.getClass().getName(), "onSuccess");	

		 Toast.makeText(x.app(), arg0.getMsgDescript(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWaiting() {

		Log.i(this.getClass().getName(), "onWaiting");	
		 Toast.makeText(x.app(), "onWaiting", Toast.LENGTH_SHORT).show();
	}

}
