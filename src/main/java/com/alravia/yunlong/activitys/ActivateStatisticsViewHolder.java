package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

/**
 * Holds the merchant name and activation count views for one ActivateStatisticsAdapter row.
 */
public class ActivateStatisticsViewHolder {
	HandyTextView merchantNameView;
	HandyTextView activationQtyView;
	final ActivateStatisticsAdapter adapter;
	
	public ActivateStatisticsViewHolder(ActivateStatisticsAdapter adapter) {
		this.adapter = adapter;
	}
}
