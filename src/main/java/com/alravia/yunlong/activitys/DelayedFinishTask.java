/*
 * Waits three seconds on its own thread, then finishes the activity held by the given
 * SimAccreditationCallback; an interrupt skips the finish.
 */
package com.alravia.yunlong.activitys;

class DelayedFinishTask implements Runnable {

    final SimAccreditationCallback callback;

    DelayedFinishTask(SimAccreditationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            callback.activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
