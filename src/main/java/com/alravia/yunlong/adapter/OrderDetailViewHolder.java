/*
 * Caches the child row views found in MerchantOrderAdapter.getChildView, so a recycled row reuses
 * them; the fields are filled once per inflated row.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderDetailViewHolder {
  final MerchantOrderAdapter adapter;

  TextView title;
  TextView price;
  TextView originalPrice;
  TextView quantity;
  ImageView image;
  TextView code;
  TextView merchantName;
  LinearLayout productRow;
  LinearLayout merchantRow;
  TextView summary;
  TextView totalPrice;
  TextView freight;
  LinearLayout detailRow;
  LinearLayout merchantFooter;

  OrderDetailViewHolder(MerchantOrderAdapter adapter) {

    this.adapter = adapter;
  }
}
