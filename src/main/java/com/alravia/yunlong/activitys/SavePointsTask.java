package com.alravia.yunlong.activitys;

import java.util.List;

/**
 * Draws one segment of points off the main thread.
 */
class SavePointsTask implements Runnable {
    final HistoryMapHandler handler;

    SavePointsTask(HistoryMapHandler handler, List points) {
        this.handler = handler;
        this.points = points;
    }

    public void run() {
        handler.activity.convertPoints(points, true);
    }

    private final List points;
}
