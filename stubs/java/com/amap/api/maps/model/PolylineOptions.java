// Stand-in for the AMap maps SDK's PolylineOptions: the fluent description of a line through
// points that AMap.addPolyline turns into a Polyline; none of it is kept, as nothing is drawn.
package com.amap.api.maps.model;

public final class PolylineOptions {
    public PolylineOptions add(LatLng... more) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
