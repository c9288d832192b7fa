/*
 * Caches the four views of a consultation row so ConsultingDetailAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.alravia.yunlong.activitys;

import android.widget.GridView;

import com.alravia.yunlong.view.HandyTextView;

public class ConsultingViewHolder {
    final ConsultingDetailAdapter activity;

    public ConsultingViewHolder(ConsultingDetailAdapter adapter) {
        activity = adapter;
    }

    HandyTextView contentView;

    GridView imageGrid;

    HandyTextView timeView;

    HandyTextView typeView;
}
