/*
 * Handles the HTTP reply to a stock query started by SkuSelectPopup.queryStock and writes the
 * available quantity into the popup's stockQty and stock text. onSuccess casts the raw result to
 * RestResponse and hands it to handleInventoryResponse, while onError shows a toast.
 */
package com.alravia.yunlong.view;

import android.widget.Toast;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InventorySku;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class InventoryQueryCallback extends HttpCallback {
	
	final SkuSelectPopup owner;
	
	InventoryQueryCallback(SkuSelectPopup popup) {
		owner = popup;
	}

	public void handleInventoryResponse(RestResponse<InventorySku> restResponse) {
		super.onSuccess(restResponse);
		if (restResponse.getIsSuccess()) {
			if (restResponse.getResults() != null && restResponse.getResults().size() > 0) {
				// Only the first result is read; its getQualQty value becomes the limit the
				// popup's plus button checks against.
				owner.stockQty = restResponse.getResults().get(0).getQualQty();
				owner.stockText.setText("库存" + String.valueOf(owner.stockQty) + "件");
			}
			else {
				// A null or empty result list means zero stock, which also blocks ordering in
				// SkuSelectPopup.
				owner.stockQty = 0;
				owner.stockText.setText("库存" + "0件");
			}
		}
		else {
			// A failed response leaves stockQty at its previous value and shows the server's
			// message.
			Toast.makeText(owner.context, restResponse.getMsgDescript(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(Throwable throwable, boolean flag) {
		super.onError(throwable, flag);
		Toast.makeText(owner.context, R.string.yl_request_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	@Override
	public void onSuccess(Object obj) {
		this.handleInventoryResponse((RestResponse) obj);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
	}
	
}
