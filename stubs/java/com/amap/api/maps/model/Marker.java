// Stand-in for the AMap maps SDK's Marker: a marker kept by the stand-in AMap (nothing is drawn).
// It holds the position, title and period its MarkerOptions said; remove() takes it off the map.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private final int period;
    private boolean removed;

    /** Made by the stand-in AMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.period = options.getPeriod();
    }

    public int getPeriod() {
        return period;
    }

    public void hideInfoWindow() {
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Takes the marker off its map. */
    public void remove() {
        removed = true;
    }

    /** Releases the marker; a destroyed marker is also off the map. */
    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }
}
