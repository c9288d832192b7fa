/*
 * Caches the views of one product row so getChildView can reuse a recycled row through its tag and
 * rebind data without calling findViewById again.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravia.yunlong.view.HandyTextView;

class ChildViewHolder {
	HandyTextView minusButton;
	HandyTextView plusButton;
	ImageView selectBox;
	ImageView photo;
	TextView productName;
	TextView skuCode;
	TextView salePrice;
	TextView originalPrice;
	TextView deleteText;
	TextView quantityLabel;
	TextView quantity;
	RelativeLayout editLayout;
	LinearLayout normalLayout;
	final ShoppingCartAdapter adapter;

	ChildViewHolder(ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
}
