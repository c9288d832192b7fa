/*
 * Passes each touch event to the owner's touchListener when one is set and returns false, leaving
 * the event unconsumed so normal view handling continues.
 */
package com.alravia.yunlong.view;

import android.view.MotionEvent;
import android.view.View;

/** 
 * 描述：轮播页触摸事件
 */
 class SlidingPlayTouchListener implements View.OnTouchListener {

		final AbSlidingPlayView owner;

		SlidingPlayTouchListener(AbSlidingPlayView abslidingplayview) {
			owner = abslidingplayview;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {
			if (owner.touchListener != null) {
				owner.touchListener.onTouch(motionevent);
			}
			return false;
		}

	}
