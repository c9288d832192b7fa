// Stand-in for the AMap location SDK's AMapLocationClient. It reports the device's location as
// android.location.LocationManager knows it: the newer of the GPS and network providers' last
// known locations (a Robolectric run sets them through ShadowLocationManager). startLocation()
// posts the first report to the main looper; without setOnceLocation(true) a report follows every
// interval until stopLocation(). With no known location the report carries error code 4 ("no
// location"), and 12 when location permission is refused.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Error code: no provider has a location. */
    static final int ERROR_NO_LOCATION = 4;
    /** Error code: the app may not read the location. */
    static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocateTask locateTask = new LocateTask(this);
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts locating: the first report comes through the main looper. */
    public void startLocation() {
        mainHandler.removeCallbacks(locateTask);
        started = true;
        mainHandler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Runs on the main looper: one report, then the next one scheduled unless locating once. */
    void locate() {
        if (!started) {
            return;
        }
        AMapLocation location = readLocation();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            mainHandler.postDelayed(locateTask, Math.max(1000L, option.getInterval()));
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(location);
        }
    }

    private AMapLocation readLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "no location service");
        }
        Location best;
        try {
            best = newer(lastKnown(manager, LocationManager.GPS_PROVIDER),
                    lastKnown(manager, LocationManager.NETWORK_PROVIDER));
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, "location permission denied");
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "no location: neither GPS nor network has a fix");
        }
        return new AMapLocation(best);
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            // The device has no such provider.
            return null;
        }
    }

    private static Location newer(Location a, Location b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return b.getTime() > a.getTime() ? b : a;
    }
}
