/*
 * Opens a notification's detail screen when its row is tapped. If the row's unread mark is still
 * visible, it first records the message as read. The saved status holds the message id, the
 * current user id, the read state and the content, and NotificationAdapter looks it up later to
 * decide whether to show the mark.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.base.models.NotifyMessageStatus;

import java.io.Serializable;

class NotificationItemClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	private final int position;
	private final NotificationViewHolder holder;
	
	NotificationItemClickListener(NotificationAdapter adapter, NotificationViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// first open of an unread message: hide the mark and store it as read
		if(holder.unreadMarkView.getVisibility() == View.VISIBLE) {
			holder.unreadMarkView.setVisibility(View.INVISIBLE);
            NotifyMessageStatus status = new NotifyMessageStatus();
            status.setId(adapter.activity.messages.get(position).getId());
            status.setUserId(adapter.activity.app.customer.userId);
            status.setStatus(NotifyMessageStatus.STATUS_READ); 
            status.setContent(adapter.activity.messages.get(position).getContent());
            adapter.activity.messageDbHelper.saveStatus(status);
		}
		Intent intent = new Intent();
		intent.setClass(adapter.activity, NotifyMessageDetailActivity.class);
		Bundle bundle = new Bundle();
		// The message is passed under the key notification, so its runtime type has to be
		// Serializable or the cast throws ClassCastException.
		bundle.putSerializable("notification", (Serializable) adapter.activity.messages.get(position));
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
