// Stand-in for the AMap maps SDK's CoordinateConverter: the app converts GPS fixes to the map's
// coordinates with from(..).coord(..).convert(). Here the map and GPS share one coordinate system,
// so convert() gives the point as given.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    private LatLng point;

    public enum CoordType {
        GPS
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.point = latLng;
        return this;
    }

    /** The point last given to coord, or null if none was given. */
    public LatLng convert() {
        return point;
    }
}
