// Stand-in for the AMap maps SDK's BitmapDescriptor: the icon a marker is drawn with (nothing is
// drawn, so nothing of it is kept).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
