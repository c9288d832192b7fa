/*
 * Supplies list rows for a complaint thread held in the activity's feedbacks list, reusing the
 * consultation row layout: each row shows one entry's text, formatted time, sender label and an
 * optional image grid. A FeedbackDetailViewHolder cached in the view tag lets recycled rows be
 * rebound on every getView call, and image taps go to the activity as the grid's item click
 * listener.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.UrlImageAdapter;
import com.alravia.yunlong.view.HandyTextView;

class FeedbackDetailAdapter extends BaseAdapter {
    final ShowFeedbackDetailActivity activity;

    FeedbackDetailAdapter(ShowFeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public int getCount() { return activity.feedbacks.size(); }

    public Object getItem(int position) {
        return activity.feedbacks.get(position);
    }

    /**
     * Ids equal positions and carry no link to the entry itself.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackDetailViewHolder holder = null;
        // Views are inflated and cached only when nothing is recycled; the layout is the one
        // ConsultingDetailAdapter uses, so the same view ids apply.
        if (convertView == null) {
            convertView = (View) View.inflate(activity, R.layout.consulting_info_item, null);
            holder = new FeedbackDetailViewHolder(this);
            holder.contentView = (HandyTextView) convertView.findViewById(R.id.info_content);
            holder.timeView = (HandyTextView) convertView.findViewById(R.id.info_time);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.gridview1);
            holder.typeView = (HandyTextView) convertView.findViewById(R.id.info_category);
            convertView.setTag(holder);
            Log.v("lr", "null getView " + position + " " + convertView);
        } else {
            holder = (FeedbackDetailViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }

        holder.contentView.setText(activity.feedbacks.get(position).getContent());
        holder.timeView.setText(activity.dateFormat.format(activity.feedbacks.get(position).getTime()));
        // Type 0 is the user's own complaint; every other value is shown as a merchant reply.
        if (activity.feedbacks.get(position).getType() == 0) {
            holder.typeView.setText("我的投诉:");
        } else {
            holder.typeView.setText("商家回复:");
        }

        if (activity.feedbacks.get(position).getImgs() != null && activity.feedbacks.get(position).getImgs().size() > 0) {
            UrlImageAdapter urlImageAdapter = new UrlImageAdapter(activity, activity.feedbacks.get(position).getImgs());
            holder.imageGrid.setOnItemClickListener(activity);
            holder.imageGrid.setAdapter(urlImageAdapter);
        } else {
            holder.imageGrid.setAdapter(null);
        }
        return convertView;
    }
}
