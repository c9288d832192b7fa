/*
 * Caches a group header's views for MerchantOrderAdapter.getGroupView, so a recycled header reuses
 * them.
 */
package com.alravia.yunlong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrderGroupViewHolder {

  final MerchantOrderAdapter adapter;

  TextView merchantName;
  TextView badge;
  View divider;
  ImageView arrow;
  ImageView checkIcon;

  OrderGroupViewHolder(MerchantOrderAdapter adapter) {
    this.adapter = adapter;
  }
}
