/*
 * Caches the views of one merchant header row so getGroupView can reuse recycled rows.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	TextView merchantName;
	TextView editButton;
	ImageView selectBox;
	ImageView arrowIcon;
	final ShoppingCartAdapter adapter;

	GroupViewHolder(ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
}
