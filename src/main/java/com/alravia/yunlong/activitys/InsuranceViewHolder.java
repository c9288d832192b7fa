/*
 * Holds the name view of one insurance company row, so InsuranceListAdapter can rebind a recycled
 * row.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class InsuranceViewHolder {

	final InsuranceListAdapter adapter;
	HandyTextView nameView;
	
	public InsuranceViewHolder(InsuranceListAdapter adapter) {
		this.adapter = adapter;
	}

}
