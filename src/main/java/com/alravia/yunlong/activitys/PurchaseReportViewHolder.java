/*
 * Holds one purchase report row's product, sale quantity and return quantity views so
 * PurchaseReportAdapter can reuse them.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class PurchaseReportViewHolder {
	HandyTextView productNameView;
	HandyTextView saleQtyView;
	HandyTextView returnQtyView;
	final PurchaseReportAdapter adapter;
	
	public PurchaseReportViewHolder(PurchaseReportAdapter adapter) {
		this.adapter = adapter;
	}
}
