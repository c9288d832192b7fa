/*
 * Closes the daily statistics screen through the activity's finishActivity, whichever view was
 * clicked.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

class SalesDailyStatisticsClickListener implements View.OnClickListener {

	final SalesDailyStatisticsActivity activity;

	SalesDailyStatisticsClickListener(SalesDailyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishActivity();
	}

}
