/*
 * Passes every touch on the attached view to the activity's gestureDetector. The detector's return
 * value tells Android whether the touch was consumed.
 */
package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

class ComplaintsTouchListener implements View.OnTouchListener {
	final ComplaintsStatisticsActivity activity;

	ComplaintsTouchListener(ComplaintsStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
