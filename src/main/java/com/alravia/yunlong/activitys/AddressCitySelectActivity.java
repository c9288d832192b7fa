/*
 * Shows one list for choosing a region, starting from the City in the intent's city extra, or from
 * a blank province, city and district. RegionLoader loads the regions and reports to
 * regionHandler, while list taps go to itemClickListener; both are built with this activity.
 * levelProvince, levelCity and levelDistrict number the list depth from 0 to 2.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.City;
import com.alravia.yunlong.base.models.MyRegion;
import com.alravia.yunlong.util.RegionLoader;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;

/**
 * 城市选择页面
 */
public class AddressCitySelectActivity extends BaseActivity implements View.OnClickListener{

	static int levelProvince = 0;
	static int levelCity = 1;
	static int levelDistrict = 2;
	/** 当前选中的是第几层list */
	int currentLevel ;
	RegionLoader regionLoader;
	/**
	 * Index into the current level's list; it is not set in the methods of this class.
	 */
	int selectedIndex ;
	City selectedCity;
	ArrayList<MyRegion> regions;
	RegionListAdapter regionAdapter;
	private ListView regionList;
	private TextView[] tabViews = new TextView[3];

	@SuppressLint("HandlerLeak")
	Handler regionHandler = new RegionListHandler(this);
	
	AdapterView.OnItemClickListener itemClickListener = new RegionItemClickListener(this);
	
	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.include_menu_bar_icon);
		contentView = (HandyTextView) findViewById(R.id.add_feedback_title);
		contentView.setText(R.string.titlebar_city_select);
		titleView.setOnClickListener(this);
	}

	
	/**
	 * 重启
	 */
	protected void setupViews() {
		selectedCity = new City();
		Intent i = getIntent();
		selectedCity = (City) i.getParcelableExtra("city");
		// A missing city extra is replaced by a City with empty fields, so selectedCity is never
		// null after this step.
		if(selectedCity == null) {
			selectedCity = new City();
			selectedCity.setProvince("");
			selectedCity.setCity("");
			selectedCity.setDistrict("");
		}
		// The row of level titles is hidden on this screen.
		findViewById(R.id.address_city_select_titles).setVisibility(View.GONE);
		// The loader is given regionHandler, so loaded regions come back through the handler
		// rather than as a return value.
		regionLoader = new RegionLoader(this, regionHandler);
		regionLoader.loadRegions();
		regionList = (ListView) findViewById(R.id.address_city_select_list);
		regions = new ArrayList<MyRegion>();
		regionAdapter = new RegionListAdapter(this, this);
		regionList.setAdapter(regionAdapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_menu_bar_icon:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waby_city_select);
		
		//初始化标题
		initTitleBar();
		//重启
		setupViews();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// The item listener is attached in onStart, because regionList is created in onCreate
		// through setupViews.
		regionList.setOnItemClickListener(itemClickListener);
	}
}
