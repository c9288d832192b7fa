/*
 * Lists products near the device in a pull-to-refresh list. Each successful location fix posts a
 * paged request whose offset is the number of products already held. Refresh empties the list
 * before restarting location, so the next request starts at 0. Load-more keeps the list, so it
 * asks for the following page. onResume also clears the list and restarts location, so returning
 * to the screen reloads from the start.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class Tab2Activity extends BaseActivity implements AMapLocationListener,  PullToRefreshListener{
     ProductAdapter adapter;
     private ListView listView;
     ArrayList<Product>products = new ArrayList<Product>();
     AMapLocationClient locationClient = null;
     private AMapLocationClientOption locationOption = null;
     private Double latitude;
     private Double longitude;
     private PullToRefreshLayout refreshLayout;
     private boolean hasLocationFix = false;
     boolean loadMoreDisabled = false;
     
	
	/**
	 * 加载商品
	 */
	private void requestNearbyProducts(Double lat, Double lng) {
		
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/distance/list?returnPage=1";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		Product body = new Product();
		
		// For example, with 15 products listed the body asks for rows from offset 15, and after a
		// clear it asks from 0.
		body.setOffset(products.size()); //从当前开始记录加载
		body.setRows(AppConstants.PAGE_SIZE);
		body.setLat(lat);
		body.setLng(lng);
		params.setBodyContent(gson.toJson(body));
		// The post is asynchronous: this method returns at once, and ProductListCallback receives
		// the response together with this activity.
		x.http().post(params, new ProductListCallback(this));

	}
	 @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
    	    products.clear();
			adapter.notifyDataSetChanged();
			//刷新定位
			locationClient.startLocation();
            // The refresh indicator is finished straight away rather than when the products
            // arrive.
            pullToRefreshLayout.finishRefresh(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
    	    if(!this.loadMoreDisabled){
    	       // Load-more also waits for a fresh fix; products is not cleared, so the request
    	       // continues after the current items.
    	       locationClient.startLocation();
    	    }
            pullToRefreshLayout.finishLoadMore(0);
    }
    
    
	@Override
	protected void setupViews() {
		this.listView = (ListView) findViewById(R.id.listview);
		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        this.refreshLayout.setOnRefreshListener(this);
		adapter = new ProductAdapter(this);
		listView.setAdapter(adapter);
	}

	protected void initData() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab2);
		
		//初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		//初始化定位参数
		locationOption = new AMapLocationClientOption();
		//设置定位回调监听
		locationClient.setLocationListener(this);
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// Each startLocation call then stops after one fix, which is why refresh, load-more and
		// onResume all call it again rather than relying on continuous updates.
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		
		setupViews();
		initData();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The location client is stopped and released together with the activity.
		locationClient.stopLocation();
		locationClient.onDestroy();

	}

	/**
	 * 定位回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		   
		   if (amapLocation != null) {
				if (amapLocation != null) {
					// Only error code 0 counts as a fix; any other code shows a toast and sends no
					// request.
					if (amapLocation.getErrorCode() == 0) {
						//定位成功回调信息，设置相关消息
						amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
						amapLocation.getLatitude();//获取纬度
						amapLocation.getLongitude();//获取经度
						amapLocation.getAccuracy();//获取精度信息
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = new Date(amapLocation.getTime());
						df.format(date);//定位时间
						latitude = amapLocation.getLatitude();
						longitude = amapLocation.getLongitude();
						//请求数据
						requestNearbyProducts(amapLocation.getLatitude(), amapLocation.getLongitude());
						
					} else {
						//显示错误信息
						showSessionAwareToast("定位失败");
					}
				}
			}
	   		
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the location started there is stopped and
		// restarted. Clearing first makes the fix that follows request offset 0 rather than
		// appending a second copy of the current items.
		products.clear();
		locationClient.stopLocation();
		locationClient.startLocation();
	}
}
