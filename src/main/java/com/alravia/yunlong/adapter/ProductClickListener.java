/*
 * Turns a tap on a product row into a product lookup, reading the id from the view's tag. Taps on
 * any other view id are ignored.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;

class ProductClickListener implements View.OnClickListener {
  final MerchantOrderAdapter adapter;

  ProductClickListener(MerchantOrderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.detail_row:
        adapter.loadProducts(((Product) v.getTag()).getId());
        break;
      default:
        break;
    }
  }
}
