/*
 * Pull-to-refresh handler for MyOrderActivity: a pull-down clears the orders and reloads the
 * current tab from the start, and a pull-up asks for the next page only while loaded is false.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.PullToRefreshListener;
import com.alravia.yunlong.view.PullToRefreshLayout;

class OrderRefreshListener implements PullToRefreshListener {
    final MyOrderActivity activity;

    OrderRefreshListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.orders.clear();
        activity.orderAdapter.notifyDataSetChanged(); // 下拉刷新清空原先的数据;
        activity.loadOrders(activity.initialPosition, true);
        // The refresh indicator is closed as soon as loadOrders returns, not when the reply
        // arrives.
        pullToRefreshLayout.finishRefresh(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!activity.loaded) {
            activity.loadOrders(activity.initialPosition, false);
        }
        // The load-more indicator is closed even when no request was made because every order is
        // already loaded.
        pullToRefreshLayout.finishLoadMore(0);
    }

}
