/*
 * Group-click handler for MyOrderActivity's expandable order list. It returns true for every
 * group, marking the click as handled, so a tap never expands or collapses a group.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.ExpandableListView;

class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MyOrderActivity activity;

    OrderGroupClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
