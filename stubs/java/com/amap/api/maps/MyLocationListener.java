// Part of the stand-in for the AMap maps SDK: the listener the stand-in AMap hands to the app's
// LocationSource when its my-location layer is enabled; each fix goes back to that map.
package com.amap.api.maps;

import android.location.Location;

final class MyLocationListener implements LocationSource.OnLocationChangedListener {
    private final AMap map;

    MyLocationListener(AMap map) {
        this.map = map;
    }

    @Override
    public void onLocationChanged(Location location) {
        map.onMyLocation(this, location);
    }
}
