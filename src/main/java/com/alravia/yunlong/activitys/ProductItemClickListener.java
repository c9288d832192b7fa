/*
 * Opens ProductDetailsActivity for the product at a fixed position in the merchant activity's
 * products list, using the same productDetail bundle layout as ProductDetailCallback.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    private final int position;

    ProductItemClickListener(ProductListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The product is looked up at click time, not when the row was bound, so the position must
        // still be valid in activity.products when the user taps.
        bundle.putSerializable("product", adapter.activity.products.get(position));
        intent.putExtra("productDetail", bundle);
        intent.setClass(adapter.activity, ProductDetailsActivity.class);
        adapter.activity.startActivity(intent);
    }

}
