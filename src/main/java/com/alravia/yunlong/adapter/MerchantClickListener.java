/*
 * Opens merchant information for an order row. The merchant id is read from the order at the bound
 * position when tapped and passed to loadMerchantList.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class MerchantClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final int position;

	MerchantClickListener(OrderListAdapter orderListAdapter, int position) {
		this.adapter = orderListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Long id = adapter.orders.get(position).getMerchantId();
		adapter.loadMerchantList(id);
	}

}
