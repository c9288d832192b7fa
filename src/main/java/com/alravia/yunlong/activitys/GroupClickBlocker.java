/*
 * Consumes every group click in ConfirmOrderActivity's expandable list by returning true, so a tap
 * never expands or collapses a group.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener{
	
	ConfirmOrderActivity activity;
	
	GroupClickBlocker(ConfirmOrderActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		return true;
	}
}
