/*
 * Caches the price, name and buy-button views of one package grid cell, so that
 * PackageProductAdapter can rebind a recycled cell without new lookups.
 */
package com.alravia.yunlong.activitys;

import android.widget.Button;

import com.alravia.yunlong.view.HandyTextView;

public class PackageProductViewHolder {
    final PackageProductAdapter adapter;

    HandyTextView priceView;
    HandyTextView nameView;
    Button buyButton;

    public PackageProductViewHolder(PackageProductAdapter adapter) {
        this.adapter = adapter;
    }
}
