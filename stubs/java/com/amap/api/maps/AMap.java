// Stand-in for the AMap maps SDK's AMap, the map controller that MapView.getMap() gives. Nothing
// is drawn: it keeps the markers, polylines and circles the app adds and the camera (centre and
// zoom) the app moves, readable through plain getters. Enabling the my-location layer activates
// the LocationSource the app set, and its first fix centres the camera. Taps do not exist off a
// screen, so the click listeners and info window adapter the app sets are not kept. The overlay
// lists may be added to from several threads at once.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AMap {
    /** My-location type: locate once, centring the camera on the first fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    /** Zoom level of a new map. */
    static final float DEFAULT_ZOOM = 10f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private LatLng cameraTarget;
    private float cameraZoom = DEFAULT_ZOOM;

    private LocationSource locationSource;
    private MyLocationListener myLocationListener;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;

    AMap() {
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; false lets the map show the info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window for the marker, or null for the default frame. */
        View getInfoWindow(Marker marker);

        /** The contents inside the default frame, or null for the title and snippet. */
        View getInfoContents(Marker marker);
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom.floatValue();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        stopMyLocation();
        locationSource = source;
        if (myLocationEnabled) {
            startMyLocation();
        }
    }

    /** Showing the my-location layer activates the LocationSource; hiding it deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startMyLocation();
        } else {
            stopMyLocation();
        }
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        pruneRemoved();
        markers.add(marker);
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline();
        polylines.add(polyline);
        return polyline;
    }

    public synchronized Circle addCircle(CircleOptions options) {
        Circle circle = new Circle();
        circles.add(circle);
        return circle;
    }

    // ---- what the map holds, for tests ----

    /** Markers on the map, oldest first (removed ones are gone). */
    public synchronized List<Marker> getMarkers() {
        pruneRemoved();
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    public synchronized List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<Polyline>(polylines));
    }

    public synchronized List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<Circle>(circles));
    }

    /** Centre of the camera, or null if the app never moved it. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    // ---- internals ----

    void restoreCamera(LatLng target, float zoom) {
        cameraTarget = target;
        cameraZoom = zoom;
    }

    /** The map view is gone: the my-location layer stops asking for fixes. */
    void release() {
        stopMyLocation();
    }

    void onMyLocation(MyLocationListener from, Location location) {
        if (from != myLocationListener || location == null) {
            return;
        }
        boolean first = myLocation == null;
        myLocation = location;
        if (first && myLocationType == LOCATION_TYPE_LOCATE) {
            cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    private void startMyLocation() {
        if (locationSource != null && myLocationListener == null) {
            myLocationListener = new MyLocationListener(this);
            myLocation = null;
            locationSource.activate(myLocationListener);
        }
    }

    private void stopMyLocation() {
        if (locationSource != null && myLocationListener != null) {
            myLocationListener = null;
            locationSource.deactivate();
        }
    }

    private void pruneRemoved() {
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
    }
}
