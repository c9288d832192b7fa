/*
 * Shows the user's car on an AMap map next to the phone's own location. onCreate registers a
 * receiver for newest-location broadcasts, prepares the map, a reverse geocoder and a GPS-to-map
 * coordinate converter, and then fetches the car's last GPS record over HTTP using the customer id
 * and token. showCarMarker turns a Points record into a single marker and starts a reverse
 * geocode, whose text is stored in address and shown in the marker's info window. The map drives
 * phone location through LocationSource: activate starts a location client that reports every 5000
 * ms, deactivate stops it, and onPause calls deactivate.
 */
package com.alravia.yunlong.activitys;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.math.BigDecimal;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCarPositionActivity extends BaseActivity implements android.view.View.OnClickListener,
        AMapLocationListener, InfoWindowAdapter, OnInfoWindowClickListener, OnMarkerClickListener, LocationSource,
        OnGeocodeSearchListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; it is given this activity.
     */
    private MyCarPositionReceiver gpsReceiver;

    private AMap aMap;
    private MapView mapView;
    private Marker carMarker;
    private Points currentPoints;
    private GeocodeSearch geocodeSearch;
    private LatLng currentLatLng;
    /**
     * Only the first successful phone fix moves the camera; later fixes just update the location
     * dot.
     */
    private boolean firstLocation = true;
    /**
     * Last successful phone fix, used by moveCameraToCar.
     */
    private AMapLocation lastLocation;
    /**
     * Latest reverse-geocoded text for the car; it stays null until a search succeeds.
     */
    private String address;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private CoordinateConverter coordinateConverter;

    private Runnable pendingTask = null;

    private void searchAddress(LatLonPoint point) {
        // currentLatLng is already in map coordinates, hence the autonavi type. The search is
        // asynchronous and ends in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    void showCarMarker(Points points, String isOnline) {

        // A record missing either coordinate is ignored, which leaves the old marker in place.
        if (points.getLAT() == null || points.getLNG() == null) {
            return;
        }
        // Double.valueOf throws NumberFormatException for non-numeric coordinate text.
        LatLng latlng = new LatLng(Double.valueOf(points.getLAT()), Double.valueOf(points.getLNG()));

        // convert the gps coord to Amap coord
        coordinateConverter.coord(latlng);
        // The converter was set to GPS input in initMap, so raw device coordinates are shifted
        // into the map's system before use.
        currentLatLng = coordinateConverter.convert();
        searchAddress(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude));

        currentPoints = points;

        MarkerOptions markerOptions;
        // isOnline must be non-null. Only "1" counts as online; any other value gives the offline
        // icon and the offline time.
        if (isOnline.equals("1")) {
            // Speed is multiplied by 3.6 and rounded half-up to two places for km/h, so "12.5"
            // gives 45.00; a missing speed shows "-".
            markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(currentLatLng).title("车牌号:" + app.customer.getCarNo())
                    .snippet("速度:" + (points.getSPEED() == null ? "-" : new BigDecimal(points.getSPEED()).multiply(new BigDecimal(3.6)).setScale(2, BigDecimal.ROUND_HALF_UP)) + "km/h" + "\n时间:" + points.getGPSTIME())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon_on)).draggable(false).period(50);
        } else {
            markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(currentLatLng).title("车牌号:" + app.customer.getCarNo())
                    .snippet("离线时间:" + points.getGPSTIME())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon_off)).draggable(false).period(50);
        }

        // The previous marker is removed and destroyed first, so at most one car marker is on the
        // map.
        if (carMarker != null) {
            carMarker.remove();
            carMarker.destroy();
        }

        carMarker = aMap.addMarker(markerOptions);

        // Called after currentLatLng is set, so the camera ends on the car.
        moveCameraToCar();
    }

    private void loadGpsData(boolean showProgress) {
        if (showProgress) {
            createProgressDialog(null);
        }
        // Customer id and token are path segments, so app.customer must be filled before this
        // runs.
        String url = RemoteServiceClient.SERVICE_IP_PORT + "/customer/getGpsLastData/" + app.customer.userId + "/" + app.customer.token;
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);

        // showProgress is passed on to the callback, as well as deciding whether a dialog is
        // opened here.
        x.http().get(params, new GpsPositionCallback(this, showProgress));
    }

    @Override
    protected void setupViews() {
    }


    private void initMap() {
        // The map settings and zoom level 16 are applied only when the map is first obtained; the
        // geocoder and converter below are rebuilt on each call.
        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

            configMap();
        }

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        coordinateConverter = new CoordinateConverter();
        coordinateConverter.from(CoordType.GPS);
    }


    private void configMap() {
        // This activity becomes the location source, so the map calls activate and deactivate on
        // it.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }


    private void moveCameraToCar() {
        // The camera centers first on the phone and then on the car, so when both are known the
        // car position wins.
        if (lastLocation != null) {
            LatLng locationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(locationLatLng));
        }

        if (currentLatLng != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
        }

    }

    private void initViews() {
        titleView = (HandyTextView) findViewById(R.id.back_button);
        contentView = (HandyTextView) findViewById(R.id.content_text);
        contentView.setText(R.string.mycarinfo_action_track);
        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        // A client is created only when none exists, so repeated activation does not start a
        // second one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // set default gaode locator, set onLocationChangedListener to get location info
            locationClient.setLocationListener(this);
            // set locatio mode, GPS, wifi or mixed
            locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            // set location interval
            locationOption.setInterval(5000);

            locationClient.setLocationOption(locationOption);
            // Fixes arrive in onLocationChanged because this activity is the location listener.
            locationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        this.locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // The client is destroyed and nulled so that the next activate builds a fresh one.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    //	======InfoWindowAdapter implement====
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The title is rewritten with the car number and address each time the window is
        // requested, but only once an address exists.
        if (StringUtils.isNotEmpty(address)) {
            marker.setTitle(app.customer.getCarNo() + "位置" + "\n" + address);
        }
        // Returning null keeps the map's default info window, which shows the rewritten title.
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_car_position);

        mapView = (MapView) findViewById(R.id.my_car_position_map);
        mapView.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("com.alravia.yunlong.receiver.NEWEST_LOCATION");
        gpsReceiver = new MyCarPositionReceiver(this);
        // From API 33 the receiver is registered as not exported; older versions instead require
        // senders to hold the application's receiver permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(gpsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gpsReceiver, filter, BaseApplication.RECEIVER_PERMISSION, null);
        }

        initMap();


        // The first fetch shows a progress dialog.
        loadGpsData(true);

        initViews();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
        // After onPause has run deactivate the client is null, hence the check.
        if (null != locationClient) {
            locationClient.onDestroy();
        }

        // Matches the registration in onCreate.
        unregisterReceiver(gpsReceiver);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }



    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking the info window just closes it.
        marker.hideInfoWindow();
    }

    //	======LocationListener implement====

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Fixes are ignored while no map listener is attached, that is, between deactivate and the
        // next activate.
        if (locationChangedListener != null && aLocation != null) {
            // Error code 0 means success; any other code is logged and shown as a toast with its
            // code and message.
            if (aLocation != null && aLocation.getErrorCode() == 0) {
                lastLocation = aLocation;

                locationChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点

                if (firstLocation) {
                    firstLocation = false;
                    moveCameraToCar();
                }
            } else {
                String errText = "定位失败," + aLocation.getErrorCode() + ": " + aLocation.getErrorInfo();
                Log.e("AmapErr", errText);

                showToast(errText, 1);
            }
        }
    }

    //	=======GeocodeSearch.OnGeocodeSearchListener implement======
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Code 0 stores the formatted address with a nearby suffix, and codes 27 and 32 show the
        // network and key error messages. Any other code is shown after the generic error text.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress() + "附近";
            } else {
                showToastRes(R.string.error_no_result);
            }
        } else if (rCode == 27) {
            showToastRes(R.string.error_network);
        } else if (rCode == 32) {
            showToastRes(R.string.error_key);
        } else {
            showSessionAwareToast(getString(R.string.error_other) + rCode);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops phone location while the activity is paused.
        deactivate();
    }


    //	===on marker clicked====
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView gets the saved state so it can restore itself through mapView.onCreate in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
