/*
 * Caches a row's child views, looked up once when ShopMallAdapter inflates the row. The adapter
 * stores the holder as the row's tag and reuses it when the row is recycled.
 */
package com.alravia.yunlong.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ProductViewHolder {
    ImageView photoView;
    HandyTextView nameView;
    HandyTextView merchantView;
    HandyTextView priceView;
    LinearLayout container;
    HandyTextView extraView;
    final ShopMallAdapter adapter;
    public ProductViewHolder(ShopMallAdapter adapter)
    {
        this.adapter = adapter;
    }
}
