/*
 * Keeps the views of one notification row so NotificationAdapter can reuse them and
 * NotificationItemClickListener can hide the unread mark.
 */
package com.alravia.yunlong.activitys;

import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class NotificationViewHolder {
	HandyTextView merchantNameView;
	HandyTextView contentView;
	HandyTextView timeView;
	HandyTextView unreadMarkView;
	LinearLayout container;
	final NotificationAdapter adapter;
	
	public NotificationViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
