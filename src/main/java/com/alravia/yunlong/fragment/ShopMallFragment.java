/*
 * Product listing with search, three sort tabs and pull-to-refresh paging. requestProducts posts a
 * Product query whose offset is the number of products held, and SearchResultCallback receives the
 * reply. Clearing products before a fresh query restarts paging at offset zero. The nearby tab
 * does not query directly: it starts a one-shot AMap location fix, and onLocationChanged stores
 * the coordinates and then issues the distance query. sortMode keeps the last chosen code so that
 * refresh and load-more repeat it.
 */
package com.alravia.yunlong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.MainBusinessUsersActivity;
import com.alravia.yunlong.activitys.SearchActivity;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.SercherEditText;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class ShopMallFragment extends BaseFragment
		implements View.OnClickListener, AMapLocationListener, PullToRefreshListener {
	protected View mallView;
	private SercherEditText searchEditText;
	private HandyTextView defaultTab;
	private HandyTextView nearbyTab;
	private HandyTextView salesTab;
	private ListView productList;

	private List<String> priceSortOptions;
	private PullToRefreshLayout refreshLayout;

	/**
	 * Set by onLocationChanged from each successful fix and sent only with distance queries (code
	 * 4). They stay null until a fix succeeds.
	 */
	private Double latitude;
	private Double longitude;
	AMapLocationClient locationClient;
	ShopMallAdapter adapter;

	private AMapLocationClientOption locationOption = null;

	private Integer defaultSort = 0;

	ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * When true, onLoadMore sends no further request.
	 */
	boolean allLoaded = false;
	boolean locationRequested = false;
	
	/**
	 * The last sort code picked: 3 for default, 5 for sales, 4 for nearby. onRefresh and
	 * onLoadMore reuse it.
	 */
	int sortMode;

	/**
	 * Sort codes map to the request body this way: 3 sets priceSort 0, 2 sets priceSort 1, 5 sets
	 * saleSort, and 4 switches to the distance endpoint and adds the stored coordinates. Example:
	 * with 20 products held, a load-more in mode 5 sends offset 20, rows PAGE_SIZE and saleSort
	 * true to /product/list/app.
	 */
	void requestProducts(Integer sort) {
		createProgressDialog(null);
		
		String url = "";
		
		if(sort == 4){
			url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/distance/list?returnPage=1";
		}else{
			url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=1";
		}
		
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		Product product = new Product();
		product.setOffset(products.size());
		product.setRows(AppConstants.PAGE_SIZE);
		product.setStatus(4);
		// The keyword is added only when the search box has text.
		if (searchEditText.getText().toString() != null && searchEditText.getText().toString().length() > 0) {
			product.setKeyword(searchEditText.getText().toString());
		}
		if (sort == 3) {
			product.setPriceSort(0);
		} else if (sort == 2) {
			product.setPriceSort(1);
		} else if (sort == 5) {
			product.setSaleSort(true);
		} else if(sort == 4){
			product.setLat(latitude);
			product.setLng(longitude);
		}

		params.setBodyContent(gson.toJson(product));
		org.xutils.x.http().post(params, new SearchResultCallback(this));
	}

	@Override
	protected void initView() {
		// The client is built after initData has run in onCreateView, and every startLocation call
		// in onRefresh and onClick comes later, so the client exists by then. onDestroyView
		// releases it and the next onCreateView builds a new one.
		locationClient = new AMapLocationClient(getActivity());
		locationOption = new AMapLocationClientOption();

		// 设置定位监听
		locationClient.setLocationListener(this);

		// 设置为高精度定位模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位一次，如果使用连续定位需要将下面这行代码注释掉
		locationOption.setOnceLocation(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		products.clear();
		adapter.notifyDataSetChanged();
		// Nearby mode refreshes through a new one-shot location fix, so the distance query uses
		// fresh coordinates.
		if(sortMode == 4){
			locationClient.startLocation();
		}else
		{
			requestProducts(sortMode);
		}
		
		// Refresh is signalled as finished straight away, without waiting for the posted request
		// to answer.
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	protected void initData() {
		// adapter is created in onCreateView before this runs. Calling initData earlier would
		// throw NullPointerException.
		products.clear();
		adapter.notifyDataSetChanged();
		// requestProducts receives 3 directly, so setting sortMode afterwards does not change this
		// first query.
		requestProducts(3);
		sortMode = 3;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if(!allLoaded){
			requestProducts(sortMode);
		}
		
		pullToRefreshLayout.finishLoadMore(0);
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context){
		// The host must be MainBusinessUsersActivity, or this cast throws ClassCastException.
		ShopMallTouchListener touchListener = new ShopMallTouchListener(this);
     
        //注册listener
		((MainBusinessUsersActivity)getActivity()).setTouchListener(touchListener);
		
		super.onAttach(context);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.default_rank:
			// Each sort tab highlights itself and greys the other two. It records its code in
			// sortMode and clears products, so the new query starts at offset zero.
			nearbyTab.setTextColor(getResources().getColor(R.color.goods_off));
			salesTab.setTextColor(getResources().getColor(R.color.goods_off));
			defaultTab.setTextColor(getResources().getColor(R.color.alravia_red));
			sortMode = 3;
			products.clear();
			adapter.notifyDataSetChanged();
			requestProducts(3);
			break;
		case R.id.sales:
			nearbyTab.setTextColor(getResources().getColor(R.color.goods_off));
			salesTab.setTextColor(getResources().getColor(R.color.alravia_red));
			defaultTab.setTextColor(getResources().getColor(R.color.goods_off));
			sortMode = 5;
			products.clear();
			adapter.notifyDataSetChanged();
			requestProducts(5);
			break;
		case R.id.nearby:
			nearbyTab.setTextColor(getResources().getColor(R.color.alravia_red));
			salesTab.setTextColor(getResources().getColor(R.color.goods_off));
			defaultTab.setTextColor(getResources().getColor(R.color.goods_off));
			sortMode = 4;
			products.clear();
			adapter.notifyDataSetChanged();
			// No query is sent here: onLocationChanged issues it once a fix arrives. A failed fix
			// leaves the cleared list empty.
			locationClient.startLocation();
			break;
		case R.id.searchKeyword:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mallView = inflater.inflate(R.layout.fragment3, container, false);

		searchEditText = ((SercherEditText) mallView.findViewById(R.id.searchKeyword));

		defaultTab = ((HandyTextView) mallView.findViewById(R.id.default_rank));
		nearbyTab = ((HandyTextView) mallView.findViewById(R.id.nearby));
		salesTab = ((HandyTextView) mallView.findViewById(R.id.sales));

		productList = (ListView) mallView.findViewById(R.id.list_pulltorefresh_scrollview);
		refreshLayout = ((PullToRefreshLayout) mallView.findViewById(R.id.scroll_goods));
		refreshLayout.setOnRefreshListener(this);

		priceSortOptions = new ArrayList<String>();
		priceSortOptions.add("");
		priceSortOptions.add("价格由高到低");
		priceSortOptions.add("价格由低到高");
		defaultTab.setTextColor(getResources().getColor(R.color.alravia_red));

		searchEditText.setOnSearchClickListener(new ShopMallReloadListener(this));

		defaultTab.setOnClickListener(this);
		nearbyTab.setOnClickListener(this);
		salesTab.setOnClickListener(this);

		// adapter must exist before initData, which notifies it, and initView must run before any
		// startLocation call. This order satisfies both.
		adapter = new ShopMallAdapter(this);
		productList.setAdapter(adapter);
		
		initData();
		initView();
		
		return mallView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the location client that initView created. The next onCreateView builds a new
		// one.
		locationClient.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			if (location != null) {
				// An error code of 0 marks a successful fix. Any other code calls showMessage and
				// sends no query.
				if (location.getErrorCode() == 0) {
					// 可在其中解析amapLocation获取相应内容。
					location.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
					location.getLatitude();// 获取纬度
					location.getLongitude();// 获取经度
					location.getAccuracy();// 获取当前可信任度半径（uint: meters）
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date date = new Date(location.getTime());
					df.format(date);// 定位时间

					latitude = location.getLatitude();
					longitude = location.getLongitude();

					requestProducts(4);

				} else {
					showMessage("");
				}
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the box is cleared on return, the next query is sent without a keyword.
		searchEditText.setText("");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
