/*
 * Forwards each touch to the activity's gesture detector and reports the event as consumed only
 * when the detector handles it.
 */
package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

class SalesRankingTouchListener implements View.OnTouchListener {

	final SalesRankingActivity activity;

	SalesRankingTouchListener(SalesRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
