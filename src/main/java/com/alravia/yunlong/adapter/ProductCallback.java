/*
 * Handles the product query posted by MerchantOrderAdapter.loadProducts. onWaiting and onFinished
 * show and dismiss the adapter's current progress dialog when one exists, and onSuccess casts the
 * raw result to a product response. A success opens the product detail screen, and a failure shows
 * the server's message through the adapter's toast.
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

class ProductCallback extends HttpCallback {
  final MerchantOrderAdapter adapter;

  ProductCallback(MerchantOrderAdapter adapter) {
    this.adapter = adapter;
  }

  public void handleProductResponse(RestResponse<Product> response) {
    super.onSuccess(response);
    if (response.getIsSuccess()) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      // The first result is wrapped in a Bundle under "product", which goes into the intent extra
      // "productDetail".
      bundle.putSerializable("product", (Serializable) response.getResults().get(0));
      intent.putExtra("productDetail", bundle);
      intent.setClass(adapter.context, ProductDetailsActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      adapter.context.startActivity(intent);
    } else {
      adapter.showToast(response.getMsgDescript());
    }
  }

  @Override
  public void onError(Throwable arg0, boolean arg1) {
    super.onError(arg0, arg1);
    // Network errors show the app's internet_issue string rather than any server text.
    adapter.showToast(adapter.context.getString(R.string.internet_issue));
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
    handleProductResponse((RestResponse<Product>) result);
  }

  @Override
  public void onWaiting() {
    super.onWaiting();
    if (adapter.progressDialog != null) {
      adapter.progressDialog.show();
    }
  }
}
