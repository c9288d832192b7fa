/*
 * Forwards every touch on its view to RechargeStatisticsActivity's gestureDetector, whose result
 * decides whether the touch is consumed.
 */
package com.alravia.yunlong.activitys;

import android.view.MotionEvent;
import android.view.View;

class RechargeStatisticsTouchListener implements View.OnTouchListener {
	final RechargeStatisticsActivity activity;
	
	RechargeStatisticsTouchListener(RechargeStatisticsActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
