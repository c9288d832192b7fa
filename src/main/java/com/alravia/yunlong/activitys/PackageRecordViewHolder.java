/*
 * Caches the package name, validity and amount views of one PackageRecordsAdapter row between
 * reuses.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class PackageRecordViewHolder {
	HandyTextView amountView;
	HandyTextView validityView;
	HandyTextView packageNameView;
	
	final PackageRecordsAdapter adapter;
	
	public PackageRecordViewHolder(PackageRecordsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
