// Stand-in for the AMap maps SDK's LocationSource: what a map asks for the device's location
// when its my-location layer is enabled (AMap.setMyLocationEnabled(true)); the map hands it a
// listener to report each fix to.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
