package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to the gesture detector, whose result decides whether the touch is consumed.
 */
class ProcurementTouchListener implements View.OnTouchListener {
	final ProcurementStatisticsActivity activity;
	
	ProcurementTouchListener(ProcurementStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
	}
}
