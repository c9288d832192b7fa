/*
 * Caches the name, time and status text views and the clickable content layout of one consulting
 * row, for reuse across recycled rows.
 */
package com.alravia.yunlong.activitys;

import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

public class ShowConsultingViewHolder {
	HandyTextView nameText;
	HandyTextView timeText;
	HandyTextView statusText;
	LinearLayout layout;

	final ShowConsultingAdapter adapter;

	public ShowConsultingViewHolder(ShowConsultingAdapter adapter) {
		this.adapter = adapter;
	}
}
