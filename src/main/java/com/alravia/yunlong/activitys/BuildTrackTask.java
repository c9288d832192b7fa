/*
 * Builds the history track on a pool thread: it walks activity.historyList in order, lets
 * checkSegmentDistance judge each step from the last point already in pathPoints, appends every
 * point to pathPoints and then has flushPath draw the result. HistoryMapHandler starts it on
 * message 2.
 */
package com.alravia.yunlong.activitys;

import com.amap.api.maps.model.LatLng;
import com.alravia.yunlong.base.models.dc.Points;

class BuildTrackTask implements Runnable {
    final HistoryMapHandler handler;

    BuildTrackTask(HistoryMapHandler handler) {
        this.handler = handler;
    }

    public void run() {
        for (int i = 0; i < handler.activity.historyList.size(); i++) {
            Points pt = handler.activity.historyList.get(i);
            LatLng cLoc = new LatLng(Double.valueOf(pt.getLAT()).doubleValue(), Double.valueOf(pt.getLNG()).doubleValue());
            // The first history point has no predecessor unless pathPoints already held points, in
            // which case it is compared with the last of those.
            if (handler.activity.pathPoints.size() > 0) {
                Points lastPoint = handler.activity.pathPoints.get(handler.activity.pathPoints.size() - 1);
                LatLng lLoc = new LatLng(Double.valueOf(lastPoint.getLAT()).doubleValue(), Double.valueOf(lastPoint.getLNG()).doubleValue());
                handler.activity.checkSegmentDistance(lLoc, cLoc);
            }
            handler.activity.pathPoints.add(pt);

        }
        if (handler.activity.pathPoints.size() > 0) {
            handler.activity.flushPath();
        }
    }
}
