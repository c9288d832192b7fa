/*
 * Forwards a tap to payOrder, passing the captured productId as its first argument together with
 * the row position.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class ProductActionClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final long productId;
	private final int position;

	ProductActionClickListener(OrderListAdapter orderListAdapter, long productId, int position) {
		this.adapter = orderListAdapter;
		this.productId = productId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.payOrder(productId, position);
	}

}
