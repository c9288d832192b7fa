/*
 * Passes each touch event to the owning ActivateStatisticsActivity's gestureDetector and returns
 * its result as whether the touch was consumed.
 */
package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

class ActivateStatisticsTouchListener implements View.OnTouchListener {
	final ActivateStatisticsActivity activity;
	
	ActivateStatisticsTouchListener (ActivateStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.activity.gestureDetector.onTouchEvent(event);
	}

}
