/*
 * Reads the merchant id of the after-sale record at the bound position when tapped and asks the
 * adapter to load that merchant.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class MerchantDetailClickListener implements View.OnClickListener {

	final AfterSaleAdapter adapter;

	private final int position;

	MerchantDetailClickListener(AfterSaleAdapter afterSaleAdapter, int position) {
		this.adapter = afterSaleAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		long id = adapter.afterSales.get(position).getMerchantId();
		adapter.loadMerchant(id);
	}

}
