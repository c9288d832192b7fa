/*
 * Opens ProductDetailsActivity for the first product in a successful reply. The product goes into
 * a Bundle under "product", and the Bundle is stored as the "productDetail" extra.
 * ProductItemClickListener builds the same extras, so both paths open the detail screen the same
 * way. An empty result opens nothing. Failures show the server's message or network_error, and the
 * progress dialog spans the request.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProductDetailCallback extends HttpCallback<RestResponse<Product>> {
    final MerchantDetailActivity activity;

    ProductDetailCallback(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<Product> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            // Only the first result is used; any others are ignored.
            if (response.getResults() != null && response.getResults().size() > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", response.getResults().get(0));
                intent.putExtra("productDetail", bundle);
                intent.setClass(activity, ProductDetailsActivity.class);
                activity.startActivity(intent);
            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(RestResponse<Product> response) {
        handleResponse(response);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.network_error);
    }

}
