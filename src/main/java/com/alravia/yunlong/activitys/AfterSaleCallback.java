/*
 * Reads an order's after-sale records and sets up MyOrderDetailActivity's buttons from them: the
 * return button's label or visibility, the action button's label, and hiding the cancel button.
 * The order status is then checked: status 5 calls loadComments on the activity, and status 7
 * hides the action button. The progress dialog is shown while the request waits and dismissed when
 * it finishes. A failed reply shows the server's message, and a transport error shows
 * network_error.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class AfterSaleCallback extends HttpCallback<RestResponse<AfterSale>> {
    final MyOrderDetailActivity activity;

    AfterSaleCallback(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<AfterSale> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {

                AfterSale afterSale = new AfterSale();
                afterSale = response.getResults().get(0);
                // Fewer records than products means some products can still be returned, so the
                // return button stays and productNum drops by the first record's num. With 3
                // products and 1 record of num 1, productNum becomes 2. Only the first record's
                // num is subtracted, and running this again would subtract again.
                if (response.getResults().size() < activity.orderDetail.getProductNum()) {
                    activity.returnButton.setText("退货");
                    activity.actionButton.setText("评价");
                    activity.cancelButton.setVisibility(View.GONE);
                    activity.orderDetail.setProductNum(activity.orderDetail.getProductNum()
                            - afterSale.getNum());
                } else {
                    activity.returnButton.setVisibility(View.GONE);
                    activity.actionButton.setText("评价");
                    activity.cancelButton.setVisibility(View.GONE);
                }
            } else {
                activity.returnButton.setText("退货");
                activity.actionButton.setText("评价");
                activity.cancelButton.setVisibility(View.GONE);
            }
            // The status checks run after the button setup, so status 7 hides the action button
            // even though a label was set on it above.
            if (activity.order.getStatus() == 5) {
                activity.loadComments();
            }
            if (activity.order.getStatus() == 7) {
                activity.actionButton.setVisibility(View.GONE);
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
    public void onSuccess(RestResponse<AfterSale> response) {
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
