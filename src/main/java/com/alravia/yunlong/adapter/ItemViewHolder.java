/*
 * Holds the views of one OrderListAdapter item row: the row itself, an icon, a title and a
 * subtitle.
 */
package com.alravia.yunlong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final OrderListAdapter adapter;
	View rowView;
	ImageView iconView;
	TextView titleView;

	TextView subtitleView;

	ItemViewHolder(OrderListAdapter orderListAdapter) {
		this.adapter = orderListAdapter;
	}

}
