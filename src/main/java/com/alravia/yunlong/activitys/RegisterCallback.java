/*
 * Handles a RegisterActivity reply whose result body is not used. An unsuccessful reply shows the
 * server's message, while a successful one is only logged. A transport error shows the generic
 * HTTP error string without calling the base onError.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
* class RegisterCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class RegisterCallback extends HttpCallback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On success nothing is done beyond the log line; the results are ignored.
	 */
	public void handleResponse(RestResponse<Object> response) {
		Log.i(getClass().getName(), "onSuccess");
		if (!response.getIsSuccess())
		{
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onSuccess(Object s) {
		RestResponse<Object> response = (RestResponse<Object>) s;
		handleResponse(response);
	}
}
