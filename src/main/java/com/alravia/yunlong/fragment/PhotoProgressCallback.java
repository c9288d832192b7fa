/*
 * xUtils progress callback for a PhotoFragment request whose result is a RestResponse of Customer.
 * On success it toasts the login id of the first customer. It toasts the exception message on
 * error, and fixed words when cancelled, waiting, started or loading. Toasts use the application
 * context from x.app().
 */
package com.alravia.yunlong.fragment;

import android.util.Log;
import android.widget.Toast;

import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.RestResponse;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.x;

class PhotoProgressCallback implements ProgressCallback {
		final PhotoFragment fragment;

		PhotoProgressCallback(PhotoFragment argFragment) {
			fragment = argFragment;
		}

		@Override
		public void onSuccess(Object result) {
			// This casts to the raw RestResponse type, so the element type is not checked until
			// get(0) is cast to Customer.
			handleCustomerResult((RestResponse) result);
		}
		
		public void handleCustomerResult(RestResponse<Customer> result) {
			Log.i(this.getClass().getName(), "onSuccess");
			// A null or empty result list shows nothing. When several entries come back, only the
			// first one is shown.
			if (result.getResults() != null && result.getResults().size() > 0) {
				Toast.makeText(x.app(), ((Customer)result.getResults().get(0)).getLoginId(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancelled(CancelledException cex) {
			Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFinished() {
			Log.i(this.getClass().getName(), "onFinished");
		}

		@Override
		public void onWaiting() {
			Log.i(this.getClass().getName(), "onWaiting");
			Toast.makeText(x.app(), "onWaiting", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStarted() {
			Log.i(this.getClass().getName(), "onStarted");
			Toast.makeText(x.app(), "onStarted", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			Log.i(this.getClass().getName(), "onLoading");
			Toast.makeText(x.app(), "onLoading", Toast.LENGTH_SHORT).show();
		}

	}
