/*
 * Holds the clickable container and three text views of one complaint-list row so
 * FeedbackListAdapter can rebind recycled rows cheaply.
 */
package com.alravia.yunlong.activitys;

import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class FeedbackListViewHolder {
    final FeedbackListAdapter adapter;

    public FeedbackListViewHolder(FeedbackListAdapter feedbackListAdapter) {
        adapter = feedbackListAdapter;
    }

    LinearLayout container;
    HandyTextView createTimeView;
    HandyTextView merchantNameView;

    HandyTextView statusView;
}
