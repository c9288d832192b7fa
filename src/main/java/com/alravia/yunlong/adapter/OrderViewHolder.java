/*
 * Caches the widgets of one order row in OrderListAdapter. These include the header texts, the
 * product fields, the action buttons, and the detail and footer containers.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
	final OrderListAdapter adapter;
	TextView merchantView;
	TextView statusView;
	ImageView photoView;
	TextView nameView;
	TextView propView;
	TextView priceView;
	TextView quantityView;
	TextView totalView;
	TextView freightView;
	LinearLayout actionLayout;
	TextView payView;
	TextView cancelView;
	LinearLayout detailLayout;
	LinearLayout footerLayout;

	OrderViewHolder(OrderListAdapter orderListAdapter) {
		this.adapter = orderListAdapter;
	}

}
