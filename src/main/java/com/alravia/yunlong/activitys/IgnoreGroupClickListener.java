/*
 * Returning true marks every group click as handled, so the ExpandableListView never expands or
 * collapses a group when it is tapped.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.ExpandableListView;

class IgnoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BuyNowConfirmOrderActivity activity;

	IgnoreGroupClickListener(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
