/*
 * Shows one day's recorded GPS track for the signed-in user on a map, with a play button that
 * schedules track playback. On first map setup, loadData shows a progress dialog and starts
 * LoadPointsTask on a new thread. loadHistoryData blocks on the server request, drops unusable or
 * repeated points, and splits the rest into segments wherever two consecutive points are over 5 km
 * apart. It posts each segment to resultHandler with what=1, or a text with what=0 on failure.
 * convertPoints and drawPolyline turn a list of points into map coordinates, markers and a line;
 * historyList and currentDay are kept through saved instance state.
 */
package com.alravia.yunlong.activitys;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.http.RequestParams;

public class ShowHistoryLoadMap extends BaseActivity implements OnClickListener,
		 AMapLocationListener,AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,AMap.OnMarkerClickListener,LocationSource {
	
	static final String TAG = ShowHistoryLoadMap.class.getName();
	
	private MapView mapView;
	AMap aMap;
	private Bundle arguments;
	private AMapLocationClient locationClient;
	private LocationSource.OnLocationChangedListener locationListener;
	private AMapLocationClientOption locationOption;
	
	private HandyTextView dateView;
	
	private int playState = 0;
	
	boolean isLoading = true;
	/**
	 * The segment being built; flushPath sends a copy of it and empties it.
	 */
	List<Points> pathPoints = new ArrayList<Points>();
	
	Marker selectedMarker = null;
	/**
	 * Created while the activity is constructed on the main thread, so the play task runs on the
	 * main looper.
	 */
	Handler playHandler = new Handler();
	Runnable playRunnable = null;
	Marker lastMarker = null;
	/**
	 * Shared GPS-to-map converter for checkSegmentDistance, set in initMap; convertPoints uses its
	 * own.
	 */
	CoordinateConverter converter;
	List<Points> historyList;
	String currentDay;
    DbManager dbManager;
    
    /**
     * The clicked marker's period, which addMarker sets to its 1-based position in the drawn list.
     */
    int markerPeriod;
	
	Handler locationHandler = new MapTrackHandler(ShowHistoryLoadMap.this);
	LocationListener gpsListener = new GpsListener(ShowHistoryLoadMap.this);
	Handler resultHandler = new HistoryMapHandler(ShowHistoryLoadMap.this);
	
	private void addMarker(double lat,double lng,String title,String content,BitmapDescriptor bitmap,int period){
		MarkerOptions option = new MarkerOptions();
		option.position(new LatLng(lat,lng));
		option.title(title).snippet(content).period(period);
		// Anchoring at 0.5,0.5 centers the icon on the point rather than placing its bottom edge
		// there.
		option.icon(bitmap).anchor(0.5f, 0.5f);
		aMap.addMarker(option);
	}
	
	// Two consecutive fixes more than 5 km apart end the current path segment
	void checkSegmentDistance(LatLng start,LatLng end){
		// Both ends are converted before measuring, and calculateLineDistance returns meters, so
		// 5000 is 5 km. The flush happens before the caller adds the new point, so that point
		// opens the next segment: if the last kept point is A and the next is 6 km away, the
		// segment ending at A is sent and the new point starts a fresh one.
		converter.coord(start);
		LatLng P1 = converter.convert();
		converter.coord(end);
		LatLng P2 = converter.convert();
		float distance = AMapUtils.calculateLineDistance(P1, P2);
		if(distance>5000){
			flushPath();
		}
	}
	
	void convertPoints(List<Points> points,boolean flush){
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// A list of 0 or 1 points draws nothing.
		if(points!=null&&points.size()>1){
			List<LatLng> paths = new ArrayList<LatLng>();
			for(int i=0;i<points.size();i++){
				Points point = points.get(i);
				converter.coord(new LatLng(Double.valueOf(point.getLAT()),Double.valueOf(point.getLNG())));
				LatLng temp = converter.convert();
				if(i==0){
					// Only the first point moves the camera; the zoom is left as it was.
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(temp));
				}
				paths.add(temp);
			}
			// Converted coordinates and the original Points share indices, so point i's speed and
			// time label marker i.
			drawPolyline(paths,points);
		}
	}
	
	private void initMap(){
		// Map setup and the data load happen only the first time; the converter and play task are
		// recreated on every call.
		if(aMap==null){
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
			setupMapUi();
			loadData();
		}
		converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		playRunnable = new TrackTickTask(this);
	}
	
	private void setupMapUi() {
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(false);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}
	
	/**
	 * getSync blocks until the response arrives, and Android forbids network access on the main
	 * thread, so this has to be called from a worker thread.
	 */
	final void loadHistoryData(){	
		StringBuilder interfaceAddress = new StringBuilder();
		interfaceAddress.append(RemoteServiceClient.SERVICE_IP_PORT).append("/customer/getGpsHistoryData");
		interfaceAddress.append("/").append(currentDay);
		interfaceAddress.append("/").append(app.customer.userId);
		interfaceAddress.append("/").append(app.customer.token);
		RequestParams params = new RequestParams(interfaceAddress.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		// One message is obtained up front; at most one branch sends it.
		Message message = resultHandler.obtainMessage();
		try {
			String result = x.http().getSync(params, String.class);
			// A null response sends nothing and leaves isLoading true.
			if(result!=null){
				List<Points> pointList = new ArrayList<Points>();
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuccess = jsonObject.getBoolean("isSuccess");
				String tid;
				if(isSuccess){   
					if(jsonObject.has("results")){
						JSONArray jsonArray = jsonObject.getJSONArray("results");
						// org.json's NULL equals null, so a JSON null first result takes the
						// no-history branch; an empty array instead makes get(0) throw and is
						// reported as request_fail.
						if(!jsonArray.get(0).equals(null)){
						JSONObject jo = jsonArray.getJSONObject(0);
						String GPSDatas = jo.getString("gpsDatas");
						// gpsDatas holds the point array as a string, so it is parsed a second
						// time.
						JSONArray gpsArray = new JSONArray(GPSDatas);
						for (int i = 0; i < gpsArray.length(); i++) {
							// Each point needs all six keys; a missing one throws and ends the
							// whole load in the catch.
							JSONObject jo2 = gpsArray.getJSONObject(i);
							Points points = new Points();
							points.setGPSTIME(jo2.getString("GPSTIME"));
							points.setLAT(jo2.getString("LAT"));
							points.setLNG(jo2.getString("LNG"));
							points.setHEIGHT(jo2.getString("HEIGHT"));
							points.setDIRECTION(jo2.getString("DIRECTION"));
							points.setSPEED(jo2.getString("SPEED"));
							pointList.add(points);
						}
						int size = pointList.size();
						isLoading = false;
						for(int i=0;i<size;i++) {
							Points point = pointList.get(i);
							// Skips any point whose latitude or longitude is zero or negative,
							// such as a 0,0 fix; a non-numeric value throws NumberFormatException
							// and aborts the load.
							if(Double.valueOf(point.getLAT())<=0||Double.valueOf(point.getLNG())<=0){
								continue;
							}
							LatLng mapPoint = new LatLng(Double.valueOf(point.getLAT()),Double.valueOf(point.getLNG()));
							if(pathPoints.size()>0){
								Points last = pathPoints.get(pathPoints.size()-1);
								LatLng lastPoint = new LatLng(Double.valueOf(last.getLAT()),Double.valueOf(last.getLNG()));
								// A point identical to the last kept one is dropped before it can
								// be saved or added to historyList.
								if ((lastPoint.latitude==mapPoint.latitude)
										&&(lastPoint.longitude==mapPoint.longitude)) {
									continue;
								}
								checkSegmentDistance(lastPoint, mapPoint);
							}
							pathPoints.add(point);
							// Only days other than today are cached locally
							if(!DateUtils.getToday().equals(currentDay)){
								// Cached rows carry the day and the tid of the first result.
								point.setDATE(currentDay);
								tid = jsonArray.getJSONObject(0).getString("tid");
								point.setTID(tid);
								dbManager.save(point);
							}
							historyList.add(point);
						}
						   // isLoading is already false here, so the last segment is always
						   // flushed; a final segment of a single point is dropped by flushPath.
						   if(!isLoading){
						       flushPath();
						    }
						}else{
							isLoading = false;
					    	message.what = 0;
							message.obj = getString(R.string.no_history_route);
							resultHandler.sendMessage(message);
						}
						}else{
							isLoading = false;
					    	message.what = 0;
							message.obj = getString(R.string.no_history_route);
							resultHandler.sendMessage(message);
						}
				}else{ 
					String message2 = jsonObject.getString("msgCode");
					// Either of these two msgCode values also sends the user to login; msgDescript
					// is still posted for display.
					if("ERR_02000".equals(message2)||"ERR_02002".equals(message2)){
						BaseApplication.getInstance().navigateToLogin();
					}
					isLoading = false;
					message.what = 0;
					message.obj = jsonObject.getString("msgDescript");
					resultHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(),e);
			// Parse, number and database errors all end here: segments already flushed stay sent,
			// and the user sees request_fail.
			isLoading = false;
			message.what = 0;
			message.obj = getString(R.string.request_fail);
			resultHandler.sendMessage(message);
		}catch(Throwable e){
			// Errors other than Exception are only printed; no message reaches resultHandler.
			e.printStackTrace();
		}
	}
	
	final void flushPath(){
		// Segments of fewer than two points are not sent but are still discarded.
		if(pathPoints.size()>1){
			List<Points> currentSegment = new ArrayList<Points>();
			// A copy is sent because pathPoints is cleared right after and refilled by the loader
			// while the handler reads the message.
			currentSegment.addAll(pathPoints);
			Message message = resultHandler.obtainMessage();
			message.what = 1;
			message.obj = currentSegment;
			resultHandler.sendMessage(message);
		}
		pathPoints.clear();
	}
	
	private void initTitleBar() {
       	titleView =(HandyTextView) findViewById(R.id.title_back_button);		
		contentView =(HandyTextView) findViewById(R.id.title_content_textView);	
		subtitleView =(HandyTextView) findViewById(R.id.title_second_textView);	
		
		subtitleView.setText(R.string.play);
		// The tag holds the play state, 0 stopped and 1 playing, which onClick reads back.
		subtitleView.setTag(0);
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setTextColor(getResources().getColor(R.color.headtxt));
		
		contentView.setText(R.string.history_info);
		titleView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			finishActivity();
			break;
		case R.id.title_second_textView:
			if(Integer.valueOf(subtitleView.getTag().toString())==0){
				// Starting posts the play task after 10 ms; stopping removes any pending post of
				// it.
				playHandler.postDelayed(playRunnable, 10);
				subtitleView.setTag(1);
				subtitleView.setText(R.string.stop);
				subtitleView.setTextColor(getResources().getColor(R.color.mb3));
			}else{
				playHandler.removeCallbacks(playRunnable);
				subtitleView.setTag(0);
				subtitleView.setText(R.string.play);
				subtitleView.setTextColor(getResources().getColor(R.color.headtxt));
			}
			break;
		default:
			break;
		}
	}
	
	final void enableLocation() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(1);// locate once
	}
	
	/**@desc: 连接地图上所有点
	 * @param points
	 * @param points2
	 * @return: void
	 */
	public void drawPolyline(List<LatLng> points,List<Points> points2){
		if(points!=null&&points.size()>1){
			PolylineOptions options = new PolylineOptions();
			for (int i = 0; i<points.size(); i++) {
				LatLng latLng = points.get(i);
				options.add(latLng);
				if(i==0){
					addMarker(latLng.latitude,latLng.longitude,null,null,BitmapDescriptorFactory.fromResource(R.drawable.point_start),i+1);
				}else if(i==points.size()-1){
					addMarker(latLng.latitude,latLng.longitude,null,null,BitmapDescriptorFactory.fromResource(R.drawable.point_end),i+1);
				}else{
					// SPEED is taken as m/s and multiplied by 3.6, rounded half up to two places:
					// "10" gives 36.00 km/h; a non-numeric speed makes the BigDecimal constructor
					// throw.
					addMarker(latLng.latitude,latLng.longitude,"速度:"+new BigDecimal(points2.get(i).getSPEED()).multiply(new BigDecimal(3.6)).setScale(2, BigDecimal.ROUND_HALF_UP)+"km/h","时间:"+points2.get(i).getGPSTIME(),BitmapDescriptorFactory.fromResource(R.drawable.history_point),i+1);
				}
			}
			options.width(10).geodesic(true).color(Color.argb(255, 35, 211, 255));
			aMap.addPolyline(options);
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// The client is created once and keeps running until deactivate, which destroys it and
		// clears the field so the next activate builds a new one.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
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
	public View getInfoContents(Marker marker) {
		// Returning null from both adapter methods lets the map draw its default info window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}
	
	protected void setupViews() {
		dateView =(HandyTextView) findViewById(R.id.history_date);	
		dateView.setText(currentDay);
	}


	protected void loadData() {
		// The dialog is shown before the loader thread starts.
		createProgressDialog(null);
		new Thread(new LoadPointsTask(this)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_history_location);
		// Set before initMap starts the loader, which saves points through it.
		dbManager = x.getDb(app.daoConfig);
		if(getIntent().getExtras()!=null){
			arguments = getIntent().getExtras();
			// currentDay must be set before setupViews shows it and initMap starts loading.
			currentDay = arguments.getString("currentDay");
		}
		mapView = (MapView) findViewById(R.id.custom_amapView);
		// Must run before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		x.Ext.init(getApplication());
		x.Ext.setDebug(true);
		setupViews();
		initTitleBar();
		initMap();
		LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if(null != locationClient){
			locationClient.onDestroy();
		}
    	// Removes any pending play tick so it does not run after destruction.
    	playHandler.removeCallbacks(playRunnable); 
	}
	
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}
	
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (locationListener != null && aMapLocation != null) {
			// Error code 0 means a fix; anything else is logged and shown as a toast.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
				showToast(errText, Toast.LENGTH_LONG);
			}
		}
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		markerPeriod = marker.getPeriod();
		selectedMarker = marker;
		// Returning false keeps the map's default click behavior.
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the load has already started with the intent's currentDay; the
		// restored values only replace the fields afterwards.
		currentDay = savedInstanceState.getString("currentDay");
		historyList = (List<Points>) savedInstanceState.getSerializable("historyList");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		mapView.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("currentDay", currentDay);
		// The cast requires historyList to be an ArrayList or null.
		savedInstanceState.putSerializable("historyList", (ArrayList<Points>)historyList);
	}
}
