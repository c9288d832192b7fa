/*
 * Maps taps on the merchant home's top items to product loads. The tapped position indexes the
 * list given at construction. Only items of type 0 pass their click value to loadProductsById;
 * other types are ignored.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.base.models.StoreHomeTop;
import com.alravia.yunlong.view.ItemClickListener;

import java.util.List;

class MerchantHomeItemClickListener implements ItemClickListener {
    final MerchantDetailActivity activity;
    private final List<StoreHomeTop> items;

    MerchantHomeItemClickListener(MerchantDetailActivity activity, List<StoreHomeTop> items) {
        this.activity = activity;
        this.items = items;

    }

    @Override
    public void onItemClick(int position) {
        if (items.get(position).getType() == 0) {
            activity.loadProductsById(items.get(position).getClick());
        }
    }

}
