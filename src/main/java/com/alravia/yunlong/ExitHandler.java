/*
 * Handler that clears the activity's exitPending flag on any message, ending the two-second
 * double-press window that exitApp starts.
 */
package com.alravia.yunlong;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
	final BaseActivity activity;

	ExitHandler(BaseActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.exitPending = false;

	}
}
