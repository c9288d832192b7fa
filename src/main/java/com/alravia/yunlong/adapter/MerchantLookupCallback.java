/*
 * Handles the reply to a merchant lookup started from OrderListAdapter. A non-empty result opens
 * MerchantDetailActivity with the first Merchant, placed in a Bundle under "merchant", and that
 * Bundle is itself passed as the "merchant" extra. A null or empty list toasts that no store was
 * found, a failed response toasts its message and a transport error toasts a network error. The
 * owner's progress dialog shows while waiting and is dismissed at the end.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.activitys.MerchantDetailActivity;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.io.Serializable;

class MerchantLookupCallback extends HttpCallback {
	final OrderListAdapter owner;

	MerchantLookupCallback(OrderListAdapter owner) {
		this.owner = owner;
	}

	public void handleResponse(RestResponse<Merchant> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			if ((response.getResults() != null) && (response.getResults().size() > 0)) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("merchant", (Serializable) response.getResults().get(0));
				intent.putExtra("merchant", bundle);
				intent.setClass(this.owner.context, MerchantDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.owner.context.startActivity(intent);
			} else {
				this.owner.showToast("暂无该所属门店");
			}
		} else {
			this.owner.showToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		owner.showToast("网络连接错误");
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
