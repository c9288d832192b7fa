/*
 * Fetches the payment order string for the order at a fixed position. On success it records that
 * position as the owner's selectedGroup, stores the first result as orderInfo and sends it to the
 * owner's handler as message 2. Otherwise it toasts the server message.
 */
package com.alravia.yunlong.adapter;

import android.os.Message;

import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class OrderInfoCallback extends HttpCallback {

	final OrderListAdapter owner;
	private final int position;
	
	OrderInfoCallback(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void handleResponse(RestResponse<String> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			// selectedGroup is set before the message is sent, so the payment result handling can
			// later find which row was paid.
			owner.selectedGroup = position;
			owner.orderInfo = ((String) response.getResults().get(0));
			Message message = new Message();
			message.what = 2;
			message.obj = owner.orderInfo;
			owner.handler.sendMessage(message);
		} else {
			owner.showToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (owner.progressDialog != null)
			owner.progressDialog.show();
	}
}
