/*
 * Re-pay button listener used for orders with status 3; a click passes the order id and group
 * position captured at bind time to the adapter's payOrder.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

/**
 * 重新付款监听
 */
class RepayClickListener implements View.OnClickListener {

    private final long orderId;
    private final int position;
    final OrderListAdapter adapter;

    RepayClickListener(OrderListAdapter adapter, long orderId, int position) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.payOrder(orderId, position);
    }

}
