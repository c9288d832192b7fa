/*
 * Passes every touch on the view to the activity's gesture detector and returns its result, so the
 * event counts as consumed only when the detector handles it.
 */
package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

class SalesDailyStatisticsTouchListener implements View.OnTouchListener {

	final SalesDailyStatisticsActivity activity;

	SalesDailyStatisticsTouchListener(SalesDailyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
