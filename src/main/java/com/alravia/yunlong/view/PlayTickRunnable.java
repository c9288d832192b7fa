/*
 * Timed slide step for AbSlidingPlayView: each run sends empty message 0 to the owner's handler,
 * but only while its viewPager is non-null.
 */
package com.alravia.yunlong.view;

/** 
 * 描述：实现定时滑动任务
 * 
 */
class PlayTickRunnable implements Runnable {

	final AbSlidingPlayView owner;

	PlayTickRunnable(AbSlidingPlayView abslidingplayview) {
		owner = abslidingplayview;
	}

	@Override
	public void run() {
		if (owner.viewPager != null) {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
