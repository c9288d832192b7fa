/*
 * Handles the reply to AfterSaleAdapter.loadMerchant. onWaiting shows the adapter's progress
 * dialog and onFinished dismisses it. A successful reply with at least one merchant opens
 * MerchantDetailActivity for the first merchant. Any other outcome ends in a toast.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.activitys.MerchantDetailActivity;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class MerchantCallback extends HttpCallback {

	final AfterSaleAdapter adapter;

	MerchantCallback(AfterSaleAdapter afterSaleAdapter) {
		this.adapter = afterSaleAdapter;
	}

	public void handleMerchantResponse(RestResponse<Merchant> response) {
		super.onSuccess(response);

		// There are three outcomes: at least one result opens the first merchant; a success with
		// no results reports that no store was found; a failure shows the server's message. That
		// message is dropped if it contains the session-expired text.
		if (response.getIsSuccess()) {
			if (response.getResults() != null && response.getResults().size() > 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("merchant", response.getResults().get(0));
				intent.putExtra("merchant", bundle); // 发送传递的Bundle对象
				intent.setClass(adapter.context, MerchantDetailActivity.class); // 直接在Intent对象中指定要启动的Activity
				// CLEAR_TOP means that if a merchant detail screen is already in the back stack,
				// the screens above it are removed instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.context.startActivity(intent);// 通过Intent启动Activity
			} else {
				adapter.showToast("暂无该所属门店");
			}

		} else {
			adapter.showToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		adapter.showToast("网络连接错误");
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast unchecked, so it must really be a RestResponse of Merchant.
		handleMerchantResponse((RestResponse<Merchant>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show();
		}
	}

}
