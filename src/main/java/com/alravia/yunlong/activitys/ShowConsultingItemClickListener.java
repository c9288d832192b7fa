/*
 * Opens the detail screen for the request at a fixed list position, passing its id as consultingId
 * and its star value as star in the intent extras.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShowConsultingItemClickListener implements View.OnClickListener {

	final ShowConsultingAdapter adapter;
	/**
	 * Captured when the row is bound, so the request is looked up in the current list only at
	 * click time.
	 */
	private final int position;

	ShowConsultingItemClickListener(ShowConsultingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ShowConsultingDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("consultingId", adapter.activity.requests.get(position).getId());
		bundle.putInt("star", adapter.activity.requests.get(position).getStar());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
