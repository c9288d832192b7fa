// Stand-in for the AMap location SDK's AMapLocationClientOption: how AMapLocationClient locates
// (one fix or repeated, interval between fixes; the mode is not kept).
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Interval between fixes when none is set, in ms. */
    static final long DEFAULT_INTERVAL = 2000L;

    private boolean onceLocation;
    private long interval = DEFAULT_INTERVAL;

    public enum AMapLocationMode {
        // Spelling as the app names it.
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long intervalMillis) {
        this.interval = intervalMillis;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return interval;
    }
}
