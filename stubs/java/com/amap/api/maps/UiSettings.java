// Stand-in for the AMap maps SDK's UiSettings: the map's control switches (no controls are drawn,
// so none is kept).
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
