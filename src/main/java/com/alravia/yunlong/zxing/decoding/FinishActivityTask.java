package com.alravia.yunlong.zxing.decoding;

import android.app.Activity;

/**
 * Finishes the activity unless it is already finishing.
 */
final class FinishActivityTask implements Runnable {

	private final Activity activity;

	FinishActivityTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
