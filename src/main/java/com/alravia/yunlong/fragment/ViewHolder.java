/*
 * Caches the four text views of one notification row, so getView can refill a recycled row without
 * looking them up again.
 */
package com.alravia.yunlong.fragment;

import com.alravia.yunlong.view.HandyTextView;

public class ViewHolder {
		final NotificationAdapter adapter;
		HandyTextView timeView;
		HandyTextView countView;
		HandyTextView messageView;
		HandyTextView extraView;

		public ViewHolder(NotificationAdapter argAdapter) {
			adapter = argAdapter;
		}

	}
