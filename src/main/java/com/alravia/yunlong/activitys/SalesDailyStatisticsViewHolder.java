/*
 * Caches the three text views of one daily statistics row so a recycled row needs no further
 * findViewById lookups.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class SalesDailyStatisticsViewHolder {
	HandyTextView nameText;
	HandyTextView saleQtyText;
	HandyTextView returnQtyText;

	final SalesDailyStatisticsAdapter adapter;

	public SalesDailyStatisticsViewHolder(SalesDailyStatisticsAdapter adapter) {
		this.adapter = adapter;
	}
}
