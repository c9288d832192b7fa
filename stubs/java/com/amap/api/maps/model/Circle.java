// Stand-in for the AMap maps SDK's Circle: a circle kept by the stand-in AMap (nothing is drawn, so
// neither its options nor later colour and stroke changes are kept).
package com.amap.api.maps.model;

public final class Circle {
    /** Made by the stand-in AMap.addCircle. */
    public Circle() {
    }

    public void setFillColor(int color) {
    }

    public void setStrokeColor(int color) {
    }

    public void setStrokeWidth(float width) {
    }
}
