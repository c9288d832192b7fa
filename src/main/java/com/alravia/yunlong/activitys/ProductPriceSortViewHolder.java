/*
 * Caches the views of one product_search_template row so a recycled row can be rebound without
 * looking them up again. ProductPriceSortAdapter fills the fields when it inflates the row and
 * reads them back from the row's tag.
 */
package com.alravia.yunlong.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ProductPriceSortViewHolder
{
	final ProductPriceSortAdapter adapter;
	public ProductPriceSortViewHolder(ProductPriceSortAdapter adapter){
		this.adapter = adapter;
	}
	ImageView photoImage;
	HandyTextView nameText;
	HandyTextView merchantText;
	HandyTextView priceText;
	LinearLayout itemLayout;
}
