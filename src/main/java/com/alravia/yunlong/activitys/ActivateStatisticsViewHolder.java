package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

/**
 * Holds the title and value text views for one ActivateStatisticsAdapter row.
 */
public class ActivateStatisticsViewHolder {
	HandyTextView titleView;
	HandyTextView valueView;
	final ActivateStatisticsAdapter adapter;
	
	public ActivateStatisticsViewHolder(ActivateStatisticsAdapter adapter) {
		this.adapter = adapter;
	}
}
