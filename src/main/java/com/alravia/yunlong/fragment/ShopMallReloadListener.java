/*
 * Reload action for the ShopMallFragment. It marks the reload as requested, empties the product
 * list and refreshes the adapter before fetching again with the current sortMode. This way the new
 * pages are appended to an empty list.
 */
package com.alravia.yunlong.fragment;

import android.view.View;

import com.alravia.yunlong.view.ViewClickListener;

class ShopMallReloadListener implements ViewClickListener {
    final ShopMallFragment fragment;

    ShopMallReloadListener(ShopMallFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onSearchClick(View v) {
        fragment.locationRequested = true;
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.requestProducts(fragment.sortMode);
    }
}
