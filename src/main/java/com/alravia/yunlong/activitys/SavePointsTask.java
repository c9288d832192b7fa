package com.alravia.yunlong.activitys;

import android.util.Log;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * Saves one batch of points off the main thread.
 */
class SavePointsTask implements Runnable {
    final HistoryMapHandler handler;

    SavePointsTask(HistoryMapHandler handler, List points) {
        this.handler = handler;
        this.points = points;
    }

    public void run() {
        try {
            handler.activity.savePoints(points, true);
        } catch (DbException e) {
            // A DbException is only logged. The user is not told that the save failed.
            Log.e(ShowHistoryLoadMap.TAG, e.getMessage(), e);
        }
    }

    private final List points;
}
