/*
 * Holds references to one product row's image, name, merchant, price and sales views and its item
 * layout, plus the owning ProductAdapter.
 */
package com.alravia.yunlong.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ProductListHolder {

	final ProductAdapter owner;
	 ImageView photoView;
	 HandyTextView nameView;
	 HandyTextView merchantView;
	 HandyTextView priceView;
	 HandyTextView salesView;
	 LinearLayout itemLayout;
		
	 public ProductListHolder(ProductAdapter owner)
	 {
		 this.owner = owner;
	 }
}
