// Stand-in for the AMap search SDK's GeocodeSearch. There is no address database here: a reverse
// geocode answers with a plain address text made from the point ("lat 39.908720, lng 116.397480"),
// delivered to the listener through the main looper with rCode 0, the code the app treats as
// success.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** rCode of a successful search. */
    static final int CODE_OK = 0;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers later, on the main looper. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(addressOf(query)));
        mainHandler.post(new RegeocodeDelivery(this, result));
    }

    void deliver(RegeocodeResult result) {
        OnGeocodeSearchListener target = listener;
        if (target != null) {
            target.onRegeocodeSearched(result, CODE_OK);
        }
    }

    static String addressOf(RegeocodeQuery query) {
        LatLonPoint point = query == null ? null : query.getPoint();
        if (point == null) {
            return null;
        }
        return String.format(Locale.US, "lat %.6f, lng %.6f", point.getLatitude(), point.getLongitude());
    }
}
