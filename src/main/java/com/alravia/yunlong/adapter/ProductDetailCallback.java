/*
 * Receives the HTTP response for a product detail request made by ShoppingCartAdapter.loadProduct.
 * On success it opens ProductDetailsActivity with the first returned product. On failure it shows
 * the server message, and on a network error it shows a generic one. The waiting and finished
 * hooks show and hide the adapter's progress dialog when one exists.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.ProductDetailsActivity;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.io.Serializable;

class ProductDetailCallback extends HttpCallback {

	final ShoppingCartAdapter adapter;
	
	ProductDetailCallback(ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object object) {
		// The cast assumes the response body was parsed as RestResponse<Product>.
		handleResponse((RestResponse<Product>)object);
	}
	
	public void handleResponse(RestResponse<Product> res) {
		super.onSuccess(res);
		if (res.getIsSuccess()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Only the first result is used. The product is nested in a Bundle under "product",
			// inside the extra "productDetail".
			bundle.putSerializable("product", (Serializable) res.getResults().get(0));
			intent.putExtra("productDetail", bundle);
			intent.setClass(adapter.context, ProductDetailsActivity.class);
			// If ProductDetailsActivity is already in the task, the activities above it are
			// cleared instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			adapter.context.startActivity(intent);
		} else {
			adapter.showToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable throwable, boolean arg1) {
		super.onError(throwable, arg1);
		adapter.showToast(this.adapter.context.getString(R.string.net_error));
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
		// The dialog may be null, so both show and dismiss check for it first.
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show();
		}
	}
	
	@Override
	public void onFinished() {
		super.onFinished();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}
	}

}
