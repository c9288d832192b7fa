/*
 * Loads a page of orders for one status tab of MyOrderActivity and appends it to activity.orders,
 * then calls showOrders with the whole accumulated list. The status the request was made for is
 * compared with the tab the activity currently shows, so each page lands only in the list it
 * belongs to. loaded records whether every order for the tab has arrived, and OrderRefreshListener
 * checks it before asking for more. The progress dialog spans the request; failures show the
 * server's message or network_error.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.util.ArrayList;

class MyOrderListCallback extends HttpCallback<RestResponse<Order>> {
    final MyOrderActivity activity;
    /**
     * The status tab this request was issued for, fixed at construction.
     */
    private final Integer orderStatus;

    MyOrderListCallback(MyOrderActivity activity, Integer orderStatus) {
        this.activity = activity;
        this.orderStatus = orderStatus;
    }

    public void handleResponse(RestResponse<Order> response) {
        super.onSuccess(response);
        // A late reply for a tab the user has already left is ignored.
        if (orderStatus != activity.initialPosition) {
            return;
        }
        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {
                activity.orderList.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);

                // The cast requires getResults to return an ArrayList; any other List type would
                // throw ClassCastException here.
                ArrayList<Order> orders = (ArrayList<Order>) response.getResults();
                activity.orders.addAll(orders);

                activity.showOrders(activity.orders, orderStatus);
                // For example, after two pages of 10 with totalRecord 20, loaded becomes true and
                // load-more stops.
                if (activity.orders.size() == response.getTotalRecord()) {
                    activity.loaded = true;
                } else {
                    activity.loaded = false;
                }
            } else {
                // An empty page shows emptyView only when no earlier pages were loaded; otherwise
                // paging stops and the loaded orders stay visible.
                if (activity.orders.isEmpty()) {
                    activity.orderList.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.loaded = true;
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
    public void onSuccess(RestResponse<Order> response) {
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
