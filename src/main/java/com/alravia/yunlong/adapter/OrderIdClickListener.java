/*
 * Forwards a tap to confirmReceipt with the order id captured when the row was bound.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class OrderIdClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final long orderId;

	OrderIdClickListener(OrderListAdapter orderListAdapter, long orderId) {
		this.adapter = orderListAdapter;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmReceipt(orderId);
	}
}
