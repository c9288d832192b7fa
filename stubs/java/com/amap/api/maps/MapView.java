// Stand-in for the AMap maps SDK's MapView: a plain FrameLayout (no tiles are drawn) whose
// getMap() gives the stand-in AMap that keeps what the app puts on the map.
// onSaveInstanceState/onCreate carry the camera across a re-creation, and onDestroy stops the
// my-location layer.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.MapView.cameraLat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.cameraLng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.cameraZoom";

    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = null;
            if (savedInstanceState.containsKey(KEY_LAT)) {
                target = new LatLng(savedInstanceState.getDouble(KEY_LAT),
                        savedInstanceState.getDouble(KEY_LNG));
            }
            getMap().restoreCamera(target, savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.release();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || map == null) {
            return;
        }
        LatLng target = map.getCameraTarget();
        if (target != null) {
            outState.putDouble(KEY_LAT, target.latitude);
            outState.putDouble(KEY_LNG, target.longitude);
        }
        outState.putFloat(KEY_ZOOM, map.getCameraZoom());
    }
}
