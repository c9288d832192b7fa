/*
 * Holds one Tab3 product row's image, name, merchant, price and sales views and item layout;
 * Tab3Adapter stores it as the row view's tag.
 */
package com.alravia.yunlong.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class Tab3ListHolder {

	final Tab3Adapter owner;
	 ImageView photoView;
	 HandyTextView nameView;
	 HandyTextView merchantView;
	 HandyTextView priceView;
	 HandyTextView salesView;
	 LinearLayout itemLayout;
		
	 public Tab3ListHolder(Tab3Adapter owner)
	 {
		 this.owner = owner;
	 }
}
