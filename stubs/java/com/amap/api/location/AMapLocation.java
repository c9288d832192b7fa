// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location plus an error
// code and text. Error code 0 means a good fix (the old SDK's convention that the app follows);
// any other code means no coordinates, with getErrorInfo saying why.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    /** Location type of a satellite (GPS provider) fix. */
    static final int TYPE_GPS = 1;
    /** Location type of a network provider fix. */
    static final int TYPE_NETWORK = 5;

    private final int errorCode;
    private final String errorInfo;

    /** A good fix copied from the platform's location. */
    AMapLocation(Location location) {
        super(location);
        this.errorCode = 0;
        this.errorInfo = "success";
    }

    /** A failure: no coordinates. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a GPS fix, 5 for a network fix, 0 for a failure. */
    public int getLocationType() {
        if (errorCode != 0) {
            return 0;
        }
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? TYPE_GPS : TYPE_NETWORK;
    }
}
