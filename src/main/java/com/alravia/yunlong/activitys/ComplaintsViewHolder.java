/*
 * Caches the four text views of one complaint row, so ComplaintsAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

public class ComplaintsViewHolder {
	final ComplaintsAdapter adapter;

	HandyTextView merchantNameView, complaintYesView;
	HandyTextView complaintNoView, complaintQtyView;

	public ComplaintsViewHolder(ComplaintsAdapter adapter) {
		this.adapter = adapter;
	}

}
