/*
 * Caches the child views of one product row, so ProductListAdapter looks them up once per inflated
 * row. The adapter fills these fields and stores the holder as the row's tag.
 */
package com.alravia.yunlong.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ProductViewHolder {
    ImageView imageView;

    HandyTextView titleView;
    HandyTextView subtitleView;
    HandyTextView priceView;

    LinearLayout container;
    final ProductListAdapter adapter;

    public ProductViewHolder(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

}
