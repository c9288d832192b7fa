/*
 * Fills the notification list from activity.messages and reuses rows through a
 * NotificationViewHolder kept in each row's tag. On every bind it asks the activity's
 * messageDbHelper for a stored status, keyed by the current user id and the message id, and shows
 * the unread mark when no status is stored. Each row gets a fresh NotificationItemClickListener
 * that carries the holder and the position, so a tap can hide the mark, save the read status and
 * open the detail screen.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.NotifyMessageStatus;
import com.alravia.yunlong.view.HandyTextView;

class NotificationAdapter extends BaseAdapter {
	final NotificationActivity activity;
	
	NotificationAdapter(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.notification_item, null);
			holder = new NotificationViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.notification_item_container);
			holder.timeView = (HandyTextView) convertView.findViewById(R.id.notification_time);
			holder.unreadMarkView = (HandyTextView) convertView.findViewById(R.id.notification_mark);
			holder.merchantNameView = (HandyTextView) convertView.findViewById(R.id.notification_merchant_name);
			holder.contentView = (HandyTextView) convertView.findViewById(R.id.notification_content);
			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		NotifyMessageStatus status = new NotifyMessageStatus();
		// The object built on the line above is replaced by the query result. The next line calls
		// getId on that result, so queryStatus has to return a status object even when nothing is
		// stored. The lookup runs on every bind.
		status = activity.messageDbHelper.queryStatus(activity.app.customer.userId, activity.messages.get(position).getId());
		// no stored status means the message has not been read yet
		if(status.getId() == null) {
			holder.unreadMarkView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadMarkView.setVisibility(View.INVISIBLE);
		}
		holder.timeView.setText(activity.dateFormat.format(activity.messages.get(position).getCreateTime()));
		holder.merchantNameView.setText(activity.messages.get(position).getSendMerchantName());
		holder.contentView.setText(activity.messages.get(position).getContent());
		// The listener is replaced on every bind, so a recycled row never opens the message from
		// its earlier position.
		holder.container.setOnClickListener(new NotificationItemClickListener(this, holder, position));
		return convertView;
	}
	
}
