/*
 * Turns a tap on a group header into a merchant lookup. The merchant id is read from the order at
 * the position captured when the header was bound.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

class MerchantOrderMerchantClickListener implements View.OnClickListener {
  final MerchantOrderAdapter adapter;
  private final int position;

  MerchantOrderMerchantClickListener(MerchantOrderAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.loadMerchant(adapter.orders.get(position).getMerchantId());
  }
}
