/*
 * Caches the views of one product_search_template row for ProductSearchAdapter, which fills these
 * fields on inflation and recovers the holder from the row's tag when the row is recycled.
 */
package com.alravia.yunlong.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ProductSearchViewHolder
{
	final ProductSearchAdapter adapter;
	public ProductSearchViewHolder(ProductSearchAdapter adapter){
		this.adapter = adapter;
	}
	ImageView photoImage;
	HandyTextView nameText;
	HandyTextView merchantText;
	HandyTextView priceText;
	LinearLayout itemLayout;
}
