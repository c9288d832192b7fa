// Stand-in for the AMap maps SDK's CircleOptions: the fluent description of a circle (centre,
// radius in metres, colours, stroke width) that AMap.addCircle turns into a Circle; none of it is
// kept, as nothing is drawn.
package com.amap.api.maps.model;

public final class CircleOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
