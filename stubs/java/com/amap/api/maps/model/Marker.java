// Stand-in for the AMap maps SDK's Marker: a marker kept by the stand-in AMap (nothing is drawn).
// It holds what its MarkerOptions said; remove() takes it off the map, and the info window is a
// shown/hidden flag.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private final String snippet;
    private final int period;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;
    private boolean removed;

    /** Made by the stand-in AMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.period = options.getPeriod();
        this.icon = options.getIcon();
    }

    public int getPeriod() {
        return period;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void showInfoWindow() {
        if (!removed) {
            infoWindowShown = true;
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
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

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Takes the marker off its map. */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    /** Releases the marker; a destroyed marker is also off the map. */
    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }
}
