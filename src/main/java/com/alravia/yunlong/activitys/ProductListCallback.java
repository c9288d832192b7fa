/*
 * Receives a page of products for Tab2Activity, appends it to the products list and refreshes the
 * adapter, then sets loadMoreDisabled once every record has arrived. It stops the location client
 * on any reply or error, shows the progress dialog while waiting and dismisses it when the request
 * finishes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProductListCallback extends HttpCallback {
    final Tab2Activity activity;

    ProductListCallback(Tab2Activity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<Product> response) {
        super.onSuccess(response);
        activity.locationClient.stopLocation();
        if (response.getIsSuccess()) {
            // An empty page leaves both the list and loadMoreDisabled unchanged.
            if (response.getResults() != null && response.getResults().size() > 0) {
                // Pages accumulate: with a total of 45, pages of 20, 20 and 5 bring the list to 45
                // and disable further loading.
                activity.products.addAll(response.getResults());
                activity.adapter.notifyDataSetChanged();
                if (activity.products.size() == response.getTotalRecord().longValue()) {
                    activity.loadMoreDisabled = true;
                } else {
                    activity.loadMoreDisabled = false;
                }
            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.error);
        activity.locationClient.stopLocation();
    }

    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    public void onSuccess(Object obj) {
        handleResponse((RestResponse<Product>) obj);
    }

    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }
}
