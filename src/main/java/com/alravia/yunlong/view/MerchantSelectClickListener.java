/*
 * Handles a tap on a merchant row's radio button in the same way as the row listener: it stores
 * the position and merchant on the popup, then refreshes the adapter.
 */
package com.alravia.yunlong.view;

import android.view.View;

class MerchantSelectClickListener implements View.OnClickListener {
	final MerchantListAdapter owner;

	private final int		position;

	MerchantSelectClickListener(MerchantListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.owner.selectedMerchantIndex = position;
		owner.owner.selectedMerchant = owner.owner.merchants.get(position);
		owner.owner.merchantAdapter.notifyDataSetChanged();
	}

}
