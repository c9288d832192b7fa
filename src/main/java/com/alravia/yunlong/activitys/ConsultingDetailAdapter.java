/*
 * Supplies list rows for a consultation thread held in the activity's infos list, each row showing
 * one message's text, formatted time, sender label and an optional grid of images. Rows are
 * recycled through a ConsultingViewHolder kept in the view tag, so every field is rebound on each
 * getView call. Image taps go to the activity, which serves as the grid's item click listener.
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

class ConsultingDetailAdapter extends BaseAdapter {
    final ShowConsultingDetailActivity activity;

    ConsultingDetailAdapter(ShowConsultingDetailActivity activity) {
        this.activity = activity;
    }

    public int getCount() { return activity.infos.size(); }

    public Object getItem(int position) {
        return activity.infos.get(position);
    }

    /**
     * Ids are just positions, so they change when infos is reordered or items are inserted.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultingViewHolder holder = null;
        // A fresh row is inflated only when no recycled view is offered; otherwise the holder
        // stored in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = (View) View.inflate(activity, R.layout.consulting_info_item, null);
            holder = new ConsultingViewHolder(this);
            holder.contentView = (HandyTextView) convertView.findViewById(R.id.info_content);
            holder.timeView = (HandyTextView) convertView.findViewById(R.id.info_time);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.gridview1);
            holder.typeView = (HandyTextView) convertView.findViewById(R.id.info_category);
            convertView.setTag(holder);
            Log.v("lr", "null getView " + position + " " + convertView);
        } else {
            holder = (ConsultingViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }

        holder.contentView.setText(activity.infos.get(position).getContent());
        holder.timeView.setText(activity.dateFormat.format(activity.infos.get(position).getTime()));
        // Type 0 marks the user's own consultation; any other value is labelled as a merchant
        // reply.
        if (activity.infos.get(position).getType() == 0) {
            holder.typeView.setText("我的咨询:");
        } else {
            holder.typeView.setText("商家回复:");
        }

        if (activity.infos.get(position).getImgs() != null && activity.infos.get(position).getImgs().size() > 0) {
            UrlImageAdapter urlImageAdapter = new UrlImageAdapter(activity, activity.infos.get(position).getImgs());
            holder.imageGrid.setOnItemClickListener(activity);
            holder.imageGrid.setAdapter(urlImageAdapter);
        } else {
            holder.imageGrid.setAdapter(null);
        }
        return convertView;
    }
}
