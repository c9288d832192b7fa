/*
 * Cancels an order as soon as the row's action is tapped. Unlike CancelOrderClickListener, it
 * shows no confirmation first.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final long orderId;
	private final int position;

	ItemActionClickListener(OrderListAdapter orderListAdapter, long orderId, int position) {
		this.adapter = orderListAdapter;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.cancelOrder(orderId, position);
	}
}
