/*
 * Shows the user's car on an AMap map and lets the user switch a 100-metre electronic fence on or
 * off around the car's latest position. The car position comes from a one-time request for the
 * last GPS record and from local broadcasts with new GPS data. Each position goes through
 * showCarMarker, which converts it to map coordinates, replaces the marker, starts an address
 * lookup and recentres the camera. toggleFence keeps SharedPreferences, the app cache, the drawn
 * circle, the button label and the fence service in step.
 */
package com.alravia.yunlong.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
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
import com.alravia.yunlong.util.ServiceUtils;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CarElectronicFenceActivity extends BaseActivity implements OnClickListener, AMapLocationListener,
		InfoWindowAdapter, OnInfoWindowClickListener, OnMarkerClickListener, LocationSource, OnGeocodeSearchListener {

	private AMap map;
	private MapView mapView;
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Most recent successful phone fix; moveCameraToTarget applies it before the car position.
	 */
	private AMapLocation lastLocation;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	private GeocodeSearch geocodeSearch;

	/**
	 * Cleared on the first successful fix so the camera centres on the phone once, not on every
	 * 5-second update.
	 */
	private boolean firstLocation = true;
	/**
	 * Address of the car's last converted position, set asynchronously by onRegeocodeSearched and
	 * read by getInfoWindow; null until the first successful lookup.
	 */
	private String address;
	private CarPositionReceiver positionReceiver;
	/**
	 * Last car point shown; toggleFence is only reachable once this is non-null, and by then
	 * convertedPosition is set too.
	 */
	private Points currentPoints = null;
	private LatLng convertedPosition;
	private Marker carMarker;
	private CoordinateConverter coordConverter;
	/**
	 * True when a fence counts as active; onCreate forces it false if the fence service is not
	 * running, whatever the cache says.
	 */
	private Boolean fenceSet = false;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private Circle fenceCircle;
	/**
	 * Fence centre as decimal strings, parsed with Double.valueOf when the circle is redrawn.
	 */
	private String fenceLat;
	private String fenceLng;
	private boolean serviceRunning = false;

	private void searchAddress(LatLonPoint point) {
		// Asks for the address within 200 metres of a point given in AMap coordinates; the answer
		// arrives later in onRegeocodeSearched.
		RegeocodeQuery rQuery = new RegeocodeQuery(point, 200, "autonavi");
		geocodeSearch.getFromLocationAsyn(rQuery);
	}

	void showCarMarker(Points points, String situation) {
		// LAT and LNG must be numeric strings. The receiver leaves a field unset when its key is
		// missing, and such a point is skipped.
		if (points.getLAT() == null || points.getLNG() == null) {
			return;
		}
		LatLng location = new LatLng(Double.valueOf(points.getLAT()), Double.valueOf(points.getLNG()));
		// GPS 坐标转换为高德坐标
		coordConverter.coord(location);
		// The converter is set to GPS input in initMap, so it must exist before any point arrives;
		// the converted value is reused for the camera and as the fence centre.
		convertedPosition = coordConverter.convert();
		// The lookup is only started here, so the info window keeps showing the previous address
		// until the reply arrives.
		searchAddress(new LatLonPoint(convertedPosition.latitude, convertedPosition.longitude));
		currentPoints = points;

		MarkerOptions options = null;
		// Situation "1" means online, and the snippet adds the speed when present. For example,
		// SPEED "10" gives 10 × 3.6 = 36.00 km/h after rounding half-up to two decimals (rounding
		// mode 4). Any other value uses the offline icon and shows only the GPS time.
		if (situation.equals("1")) {
			// 速度由 m/s 换算为 km/h
			options = new MarkerOptions().anchor(0.5f, 0.5f).position(convertedPosition)
					.title("车牌号:" + app.customer.getCarNo())
					.snippet((points.getSPEED() != null ? "速度:"
							+ new BigDecimal(points.getSPEED()).multiply(new BigDecimal(3.6)).setScale(2, 4)
							+ "km/h" + "\n" : "") + "时间:" + points.getGPSTIME())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.vehicle_online)).draggable(false).period(50);
		} else {
			options = new MarkerOptions().anchor(0.5f, 0.5f).position(convertedPosition)
					.title("车牌号:" + app.customer.getCarNo()).snippet("离线时间:" + points.getGPSTIME())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.vehicle_offline)).draggable(false).period(50);
		}
		// Only one car marker is kept: the old one is removed and released before the new one is
		// added.
		if (carMarker != null) {
			carMarker.remove();
			carMarker.destroy();
		}
		carMarker = map.addMarker(options);
		moveCameraToTarget();
	}

	private void loadLastPosition(boolean inform) {
		if (inform) {
			// The progress dialog is shown only when inform is true; CarFenceCallback receives the
			// same flag.
			createProgressDialog(null);
		}

		StringBuilder builder = new StringBuilder();
		builder.append(RemoteServiceClient.SERVICE_IP_PORT);
		// User id and token travel as path segments, /customer/getGpsLastData/{userId}/{token}, on
		// a GET request.
		builder.append("/customer/getGpsLastData/").append(app.customer.userId).append("/").append(app.customer.token);
		RequestParams params = new RequestParams(builder.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		x.http().get(params, new CarFenceCallback(this, inform));
	}

	private void initMap() {
		// Map setup and listener wiring run only while the map is still unset; the receiver,
		// geocoder and converter below are created on every call, and onCreate calls this once.
		if (map == null) {
			map = mapView.getMap();
			map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
			setupMapListeners();
		}

		IntentFilter filter = new IntentFilter("com.alravia.yunlong.receiver.NEWEST_LOCATION");
		positionReceiver = new CarPositionReceiver(this);
		// From Android 13 the receiver is registered as not exported; older versions instead
		// require senders to hold the application's receiver permission. onDestroy unregisters it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(positionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(positionReceiver, filter, BaseApplication.RECEIVER_PERMISSION, null);
		}

		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		coordConverter = new CoordinateConverter();
		coordConverter.from(CoordType.GPS);
	}

	private void setupMapListeners() {
		map.setLocationSource(this);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(false);
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);

		// A saved fence is redrawn only when the service still runs and both centre strings are
		// known, as a circle of radius 100 metres.
		if (serviceRunning && fenceSet && fenceLat != null && fenceLng != null) {
			fenceCircle = map.addCircle(new CircleOptions()
					.center(new LatLng(Double.valueOf(fenceLat), Double.valueOf(fenceLng))).radius(100)
					.strokeColor(Color.argb(50, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(25));
		}
	}

	private void moveCameraToTarget() {
		// The phone position is applied first and the car position second, so when both are known
		// the camera ends on the car.
		if (lastLocation != null) {
			LatLng myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			map.moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
		}
		if (convertedPosition != null) {
			map.moveCamera(CameraUpdateFactory.changeLatLng(convertedPosition));
		}
	}

	private void initViews() {
		titleView = (HandyTextView) findViewById(R.id.nav_title);
		contentView = (HandyTextView) findViewById(R.id.nav_content);
		subtitleView = (HandyTextView) findViewById(R.id.nav_plate);
		contentView.setText(R.string.title_car_electronic_fence_activity);
		subtitleView.setText(R.string.set_fence);
		subtitleView.setVisibility(View.VISIBLE);

		titleView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
		// When an active fence was restored, the button offers cancelling instead of setting.
		if (serviceRunning && fenceSet) {
			subtitleView.setText("取消");
		}
	}

	private void toggleFence() {
		preferencesEditor = preferences.edit();
		// Turning off clears both stores and stops the fence service. It hides the circle by
		// making it fully transparent with zero stroke, instead of removing it.
		if (fenceSet) {
			fenceSet = false;
			preferencesEditor.putString("set_electronic_position_lng", null);
			preferencesEditor.putString("set_electronic_position_lat", null);
			app.cache.remove("set_electronic");
			app.cache.remove("set_electronic_position_lng");
			app.cache.remove("set_electronic_position_lat");
			fenceCircle.setFillColor(Color.argb(0, 1, 1, 1));
			fenceCircle.setStrokeColor(Color.argb(0, 1, 1, 1));
			fenceCircle.setStrokeWidth(0.0f);
			subtitleView.setText("设置");
			
			ServiceUtils.stopFenceService(this);

			showSessionAwareToast("取消电子围栏成功");
		} else {
			// Turning on starts the fence service with the current car point and centres the fence
			// on that point's converted position, stored in both SharedPreferences and the app
			// cache.
			ServiceUtils.startFenceService(this,currentPoints);
			
			showSessionAwareToast("设置电子围栏成功");
			fenceSet = true;
			preferencesEditor.putString("set_electronic_position_lng", String.valueOf(convertedPosition.longitude));
			preferencesEditor.putString("set_electronic_position_lat", String.valueOf(convertedPosition.latitude));
			app.cache.put("set_electronic", String.valueOf(fenceSet));
			app.cache.put("set_electronic_position_lng", String.valueOf(convertedPosition.longitude));
			app.cache.put("set_electronic_position_lat", String.valueOf(convertedPosition.latitude));
			fenceCircle = map.addCircle(new CircleOptions().center(convertedPosition).radius(100)
					.strokeColor(Color.argb(50, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(25));
			subtitleView.setText("取消");
		}
		// commit writes the preference changes synchronously, in both branches.
		preferencesEditor.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_title:
			finishActivity();
			break;
		case R.id.nav_plate:
			// Ignored until a car position has been received, because the fence needs a centre.
			if (currentPoints != null) {
				toggleFence();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_electronic_fence);
		mapView = (MapView) findViewById(R.id.car_electronic_fence_map);
		mapView.onCreate(savedInstanceState);

		// The fence centre is kept in the private "electronic" preference file.
		preferences = getSharedPreferences("electronic", Activity.MODE_PRIVATE);
		
		// The fence only counts as set while its background service is running, checked by class
		// name.
		serviceRunning = ServiceUtils.isServiceRunning(app, "com.alravia.yunlong.service.ElectronicFenceService");
		
		fenceLat = preferences.getString("set_electronic_position_lat", null);
		fenceLng = preferences.getString("set_electronic_position_lng", null);
		
		String fence = app.cache.getAsString("set_electronic");
		fenceLat = app.cache.getAsString("set_electronic_position_lat");
		fenceLng = app.cache.getAsString("set_electronic_position_lng");
		// A missing cache entry leaves fenceSet false; a cached true is kept only while the
		// service runs.
		if (fence != null) {
			fenceSet = Boolean.parseBoolean(fence);
			if (!serviceRunning) {
				fenceSet = false;
			}
		}

		// initMap runs before initViews and the first load, so the map, converter and receiver
		// exist before any position can arrive.
		initMap();
		initViews();
		setupViews();
		loadLastPosition(true);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Until an address lookup succeeds, the marker keeps its title; after that the title
		// becomes the plate, a line break and the address. Returning null leaves the map's default
		// window in use.
		if (StringUtils.isNotEmpty(address)) {
			StringBuilder builder = new StringBuilder();
			builder.append(app.customer.getCarNo()).append("位置").append("\n");
			builder.append(address);
			marker.setTitle(builder.toString());
		}
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker click behaviour.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	protected void setupViews() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate releases and nulls the location client, so the next activate builds a fresh
		// one.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// High-accuracy fixes every 5000 ms; the client is built only when none exists, so
			// repeated activation does not start a second one.
			locationOption.setInterval(5000);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (locationListener != null && aMapLocation != null) {
			// Error code 0 means a valid fix; any other code is logged and shown to the user
			// together with its message.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				lastLocation = aMapLocation;
				locationListener.onLocationChanged(aMapLocation);
				if (firstLocation) {
					firstLocation = false;
					moveCameraToTarget();
				}
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
				showToast(errText, 1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The client may already be null here because onPause called deactivate.
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		// Pairs with the registration made in initMap.
		unregisterReceiver(positionReceiver);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a complete address updates the field, with a suffix meaning "nearby". Codes 27 and
		// 32 get network and request error messages, and any other code is shown with its number.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				StringBuilder addressBuilder = new StringBuilder();
				addressBuilder.append(result.getRegeocodeAddress().getFormatAddress()).append("附近");
				address = addressBuilder.toString();
			} else {
				showToastRes(R.string.no_result);
			}
		} else if (rCode == 27) {
			showToastRes(R.string.error_network);
		} else if (rCode == 32) {
			showToastRes(R.string.error_request);
		} else {
			StringBuilder errorBuilder = new StringBuilder();
			errorBuilder.append(getString(R.string.error_other)).append(rCode);
			showSessionAwareToast(errorBuilder.toString());
		}
	}

	/**
	 * Parses the GpsModel extra as JSON and shows the first entry of its gpsDatas array. Each
	 * field is copied only when its key exists, and the point is always shown as online.
	 */
	private class CarPositionReceiver extends BroadcastReceiver {

		private final CarElectronicFenceActivity activity;

		private CarPositionReceiver(CarElectronicFenceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String gpsString;
			Object object = bundle.get("GpsModel");
			try {
				gpsString = object.toString();
				JSONObject jsonObject = new JSONObject(gpsString);
				JSONArray array = jsonObject.getJSONArray("gpsDatas");
				JSONObject gpsObject = array.getJSONObject(0);
				Points points = new Points();
				if (gpsObject.has("LAT")) {
					points.setLAT(gpsObject.getString("LAT"));
				}
				if (gpsObject.has("LNG")) {
					points.setLNG(gpsObject.getString("LNG"));
				}
				if (gpsObject.has("GPSTIME")) {
					points.setGPSTIME(gpsObject.getString("GPSTIME"));
				}
				if (gpsObject.has("DIRECTION")) {
					points.setDIRECTION(gpsObject.getString("DIRECTION"));
				}
				if (gpsObject.has("SPEED")) {
					points.setSPEED(gpsObject.getString("SPEED"));
				}

				activity.showCarMarker(points, "1");
			} catch (JSONException e) {
				// A malformed payload is only logged, and the marker stays as it was.
				e.printStackTrace();
			}
		}

	}

}
