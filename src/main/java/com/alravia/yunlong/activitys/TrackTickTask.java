/*
 * Sends one message with code 1 to the activity's locationHandler, a single tick of whatever that
 * handler does for code 1.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

class TrackTickTask implements Runnable {
    final ShowHistoryLoadMap activity;

    TrackTickTask(ShowHistoryLoadMap activity) {
        this.activity = activity;
    }

    public void run() {
        activity.locationHandler.sendMessage(
                Message.obtain(activity.locationHandler, 1));
    }
}
