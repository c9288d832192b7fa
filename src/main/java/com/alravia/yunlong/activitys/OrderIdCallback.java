/*
 * Fetches a string for the buy-now screen. On success the first result is stored in
 * activity.remark and posted to activity.handler as a message with what 2 and the string as obj,
 * for the handler to act on. A failure shows the server message, and the progress dialog stays up
 * for the whole request.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class OrderIdCallback extends HttpCallback {
	final BuyNowConfirmOrderActivity activity;

	OrderIdCallback(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	public void handleOrderIdResponse(RestResponse<String> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			// A successful response must carry at least one result, because get(0) throws on an
			// empty list.
			activity.remark = (String) result.getResults().get(0);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = activity.remark;
			activity.handler.sendMessage(msg);
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.act_error_occured);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleOrderIdResponse((RestResponse<String>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
