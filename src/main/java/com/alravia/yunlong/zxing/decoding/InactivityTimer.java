package com.alravia.yunlong.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the capture screen after five minutes without a scan, so that the camera is not left
 * running. onActivity restarts the count; shutdown stops it.
 */
public final class InactivityTimer {

	static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final FinishActivityTask finishTask;

	public InactivityTimer(Activity activity) {
		this.finishTask = new FinishActivityTask(activity);
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
