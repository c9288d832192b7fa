package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
 * Appends a page of a merchant's products to MerchantDetailActivity.products, resizes
 * productListView to fit, and refreshes productAdapter. allProductsLoaded records whether the
 * accumulated count has reached totalRecord, so the activity can stop paging. Failures show the
 * server's message or network_error, and the progress dialog spans the request.
 */
class MerchantProductCallback extends HttpCallback<RestResponse<Product>> {
    final MerchantDetailActivity activity;

    MerchantProductCallback(MerchantDetailActivity activity) {
        this.activity = activity;

    }

    public void handleResponse(RestResponse<Product> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            // An empty page changes nothing, including allProductsLoaded.
            if (response.getResults() != null && response.getResults().size() > 0) {
                activity.products.addAll(response.getResults());
                activity.adjustListViewHeight(activity.productListView);
                activity.productAdapter.notifyDataSetChanged();

                // The test is equality only: with 10 of 30 loaded paging continues, and at 30 of
                // 30 it stops.
                if (activity.products.size() == response.getTotalRecord()) {
                    activity.allProductsLoaded = true;
                } else {
                    activity.allProductsLoaded = false;
                }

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
