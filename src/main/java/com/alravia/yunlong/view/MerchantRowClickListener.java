/*
 * Handles a tap on a merchant row. It records the position as the popup's selected index and
 * merchant, then refreshes the adapter so only that row's radio button shows checked.
 */
package com.alravia.yunlong.view;

import android.view.View;

class MerchantRowClickListener implements View.OnClickListener {
	final MerchantListAdapter owner;

	private final int		position;

	MerchantRowClickListener(MerchantListAdapter adapter, int position) {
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
