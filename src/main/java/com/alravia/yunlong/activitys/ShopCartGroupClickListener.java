/*
 * Returns true for every group click, which marks the click as handled so the expandable list
 * never expands or collapses a group on tap.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.ExpandableListView;

class ShopCartGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ShopCartActivity activity;

	ShopCartGroupClickListener(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

}
