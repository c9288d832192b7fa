/*
 * Holds the three text views of one ranking row so recycled rows skip the view lookups.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class SalesRankingViewHolder {
	HandyTextView nameText;
	HandyTextView saleQtyText;
	HandyTextView returnQtyText;

	final SalesRankingAdapter adapter;

	public SalesRankingViewHolder(SalesRankingAdapter adapter) {
		this.adapter = adapter;
	}
}
