/*
 * Handles the reply to cancelling the order at a fixed position in OrderListAdapter. On success it
 * toasts, then either restarts MyOrderActivity when selectedIndex is 0, or removes that order,
 * refreshes the adapter and calls the listener's refresh. A failed response toasts the server
 * message.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;

import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CancelOrderCallback extends HttpCallback {

	final OrderListAdapter owner;
	private final int position;
	
	CancelOrderCallback(OrderListAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	public void handleResponse(RestResponse<String> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			((OrderListAdapter) this.owner).showToast("取消订单成功");
			if (((OrderListAdapter) this.owner).selectedIndex == 0) {
				Intent intent = new Intent();
				intent.setClass(owner.context, MyOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.owner.context.startActivity(intent);
			} else {
				// Removal uses the position captured at construction, so the orders list must
				// still have the same order when the reply arrives.
				owner.orders.remove(position);
				owner.notifyDataSetChanged();
				owner.listener.refresh();
			}
		} else {
			this.owner.showToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		// Errors go only to the base handler, and nothing is shown to the user.
		super.onError(error, isOnCallback);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (this.owner.progressDialog != null)
			this.owner.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (this.owner.progressDialog != null)
			this.owner.progressDialog.show();
	}
}
