/*
 * Opens ProductDetailsActivity for one row of the price-sorted list. The product goes as a
 * Serializable under "product" in a Bundle sent as the "productDetail" extra. The position is
 * fixed at bind time, but the product is read from the list at click time.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ProductPriceSortItemClickListener implements View.OnClickListener {
	private final int position;
	final ProductPriceSortAdapter adapter;
	
	ProductPriceSortItemClickListener(ProductPriceSortAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("product", (Serializable)adapter.activity.products.get(position));
		intent.putExtra("productDetail", b);
		intent.setClass(adapter.activity,
				ProductDetailsActivity.class);
		adapter.activity.startActivity(intent);
	}

}
