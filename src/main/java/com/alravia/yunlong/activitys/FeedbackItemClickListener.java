/*
 * Opens ShowFeedbackDetailActivity for the list row at a fixed position, passing that entry's id
 * and star value as extras.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FeedbackItemClickListener implements View.OnClickListener {
    final FeedbackListAdapter adapter;

    FeedbackItemClickListener(FeedbackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, ShowFeedbackDetailActivity.class);
        Bundle bundle1 = new Bundle();
        // The entry is read at click time, so the position indexes whatever feedbackList the
        // activity holds when the tap happens.
        bundle1.putLong("feedbackId", adapter.activity.feedbackList.get(position).getId().longValue());
        bundle1.putInt("star", adapter.activity.feedbackList.get(position).getStar().intValue());
        intent.putExtras(bundle1);
        adapter.activity.startActivity(intent);
    }

    private final int position;
}
