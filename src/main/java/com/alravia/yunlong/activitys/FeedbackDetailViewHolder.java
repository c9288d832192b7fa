/*
 * Holds the views of one complaint-thread row so FeedbackDetailAdapter can rebind a recycled row
 * without repeated findViewById lookups.
 */
package com.alravia.yunlong.activitys;

import android.widget.GridView;

import com.alravia.yunlong.view.HandyTextView;

public class FeedbackDetailViewHolder {
    final FeedbackDetailAdapter adapter;

    public FeedbackDetailViewHolder(FeedbackDetailAdapter feedbackDetailAdapter) {
        adapter = feedbackDetailAdapter;
    }

    HandyTextView contentView;

    GridView imageGrid;

    HandyTextView timeView;

    HandyTextView typeView;
}
