// Part of the stand-in for the AMap location SDK: the main-looper task by which
// AMapLocationClient makes each report.
package com.amap.api.location;

final class LocateTask implements Runnable {
    private final AMapLocationClient client;

    LocateTask(AMapLocationClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.locate();
    }
}
