// Stand-in for the AMap maps SDK's Polyline: a line kept by the stand-in AMap (nothing is drawn,
// so its points, width and colour are not kept).
package com.amap.api.maps.model;

public final class Polyline {
    /** Made by the stand-in AMap.addPolyline. */
    public Polyline() {
    }
}
