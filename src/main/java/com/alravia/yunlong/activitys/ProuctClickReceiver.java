/*
 * Reloads the owning ProductPriceSortActivity's product list whenever a broadcast arrives, using
 * the sort value stored in the "priceSort" preferences.
 */
package com.alravia.yunlong.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 排序点击广播接收器
 */
class ProuctClickReceiver extends BroadcastReceiver {

  final ProductPriceSortActivity activity;

  ProuctClickReceiver(ProductPriceSortActivity productDetailActivity) {
    super();
    activity = productDetailActivity;

  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    // Falls back to 0 when no sort was saved; clearing products first makes the next request start
    // at offset 0.
    SharedPreferences priceSort = activity.getSharedPreferences("priceSort", Context.MODE_PRIVATE);
    activity.priceSort = priceSort.getInt("priceSort", 0);
    activity.products.clear();
    activity.adapter.notifyDataSetChanged();
    activity.loadProducts(activity.priceSort);
  }
}
