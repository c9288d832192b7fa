/*
 * Opens ProductDetailsActivity for one product row. The position is fixed when the adapter binds
 * the row, but the product is read from the fragment's list only at click time.
 */
package com.alravia.yunlong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.activitys.ProductDetailsActivity;

class ProductClickListener implements View.OnClickListener {
    private final int position;
    final ShopMallAdapter adapter;

    ProductClickListener(ShopMallAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The product travels as a Serializable under "product" inside a bundle, and that bundle
        // is stored on the intent under "productDetail".
        bundle.putSerializable("product",
                adapter.fragment.products.get(position));
        intent.putExtra("productDetail", bundle);
        intent.setClass(adapter.fragment.getActivity(), ProductDetailsActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
