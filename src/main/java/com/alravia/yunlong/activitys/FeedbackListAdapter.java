/*
 * Supplies rows for the complaint list held in the activity's feedbackList, showing the merchant
 * name, creation time and a status derived from the star value. Each bind attaches a new
 * FeedbackItemClickListener to the row's container, so a tap opens the detail screen for that
 * position. The list is read from the activity on every call, so when FeedbackListCallback swaps
 * in a new list the adapter follows it after notifyDataSetChanged.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class FeedbackListAdapter extends BaseAdapter {
    final ShowFeedbackActivity activity;

    FeedbackListAdapter(ShowFeedbackActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.feedbackList.size();
    }

    public Object getItem(int position) {
        return activity.feedbackList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,
            ViewGroup parent) {
        FeedbackListViewHolder holder = null;
        // Only a missing convertView leads to inflation; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.feedback_list_item, null);
            holder = new FeedbackListViewHolder(this);
            holder.merchantNameView = (HandyTextView) convertView.findViewById(R.id.info_category);
            holder.createTimeView = (HandyTextView) convertView.findViewById(R.id.createtime);
            holder.statusView = (HandyTextView) convertView.findViewById(R.id.feedbackstatus);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
            Log.v("lr", "null getView " + position + " " + convertView);
        } else {
            holder = (FeedbackListViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }
        holder.merchantNameView.setText(activity.feedbackList.get(position).getMerchantName());
        holder.createTimeView.setText(activity.dateFormat.format(activity.feedbackList.get(position).getCreateTime()));
        // A star above 0 counts as finished, e.g. 3 shows the ended label; 0 or below shows the
        // in-progress label.
        if (activity.feedbackList.get(position).getStar() > 0) {
            holder.statusView.setText("已结束");
        } else {
            holder.statusView.setText("处理中");
        }
        // A new listener per bind keeps a recycled container from opening the entry of the row it
        // showed before.
        holder.container.setOnClickListener(new FeedbackItemClickListener(this, position));
        return convertView;
    }

}
