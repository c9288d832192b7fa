/*
 * Shows the signed-in customer's orders in a five-page ViewPager, one page per status tab, under a
 * row of five tab titles with indicator bars. onCreate builds the header and tab views, inflates
 * the pages and binds page 0, then attaches the page listener that binds a page each time one is
 * selected. Binding a page (initPage) points the shared fields orders, orderList, orderAdapter and
 * emptyView at that page's views and posts an order query for that tab. showOrders, which has
 * package access, puts a tab's orders into whichever adapter is currently bound. Tab clicks move
 * the pager and recolor the tabs, while swipes recolor them through highlightTab.
 */
package com.alravia.yunlong.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.MyPagerAdapter;
import com.alravia.yunlong.adapter.OrderListAdapter;
import com.alravia.yunlong.adapter.Refreshable;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, Refreshable {
	private static final String TAG = MyOrderActivity.class.getName();
	/**
	 * Holds the five order pages; set in initViewPager, which must run before setPageListener
	 * attaches its listener to it.
	 */
	ViewPager viewPager;
	/**
	 * Points at the list of whichever page initPage bound last; showOrders, expandAllGroups and
	 * refresh all act on this one list.
	 */
	ExpandableListView orderList;
	OrderListAdapter orderAdapter;
	/**
	 * Position of the page most recently bound by initPage.
	 */
	int initialPosition;
    /**
     * Emptied on every initPage; its size is the offset loadOrders sends and the group count
     * expandAllGroups walks.
     */
    ArrayList<Order> orders = new ArrayList<Order>();
    private ArrayList<ShoppingCartBean> shoppingCart = new ArrayList<ShoppingCartBean>();
    
	/**
	 * Empty-state layout of the last bound page, shown by refresh when the adapter holds no
	 * orders.
	 */
	RelativeLayout emptyView;
	private TextView tabTitle0;
	private TextView tabTitle1;
	private TextView tabTitle2;
	private TextView tabTitle3;
	private TextView tabTitle4;
	private View tabIndicator0;
	private View tabIndicator1;
	private View tabIndicator2;
	private View tabIndicator3;
	private View tabIndicator4;
	private boolean refreshing = false;
	boolean loaded = false;
	
	/**
	 * Inflates one layout per tab and hands them to MyPagerAdapter in tab order, so list index,
	 * pager position and the position given to loadOrders all agree.
	 */
	private void initViewPager(Context context) {
		viewPager = (ViewPager) findViewById(R.id.orderpager);
		LayoutInflater inflater = getLayoutInflater();
		LayoutInflater from = LayoutInflater.from(context);

		View page0 = from.inflate(R.layout.tab_order, null);
		// Only page 0 is bound and loaded here, so the first tab shows orders on open; pages 1 to
		// 4 are not bound until onPageSelected runs for them.
		initPage(page0,0);
		
		View page1 = from.inflate(R.layout.tab_order1, null);
		
		View page2 = from.inflate(R.layout.tab_order2, null);
		View page3 = from.inflate(R.layout.tab_order3, null);
		View page4 = from.inflate(R.layout.tab_order4, null);
		List<View> list = new ArrayList<View>();
		list.add(page0);
		list.add(page1);
		list.add(page2);
		list.add(page3);
		list.add(page4);
		MyPagerAdapter adapter = new MyPagerAdapter(list);
		viewPager.setAdapter(adapter);
		// A limit of 5 covers more than the four other pages, so the pager keeps every page's view
		// alive rather than destroying and re-inflating it while swiping.
		viewPager.setOffscreenPageLimit(5);
	}

	/**
	 * Rebinds the activity's shared list fields to one page's views and starts the first load for
	 * that page's tab; the fields keep pointing here until another page is bound.
	 */
	private void initPage(View page,int position) {
		
        // A fresh list makes orders.size() zero, so the query below asks for the first page of
        // results at offset 0.
        orders =  new ArrayList<Order>();
		orderList = (ExpandableListView) page.findViewById(R.id.orderlist);
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) page.findViewById(R.id.order_refresh);
        // Each page gets its own refresh listener holding this activity.
        pullToRefreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
		emptyView = (RelativeLayout) page.findViewById(R.id.emptry_layout);
	
		// A new adapter is created on each bind and becomes the one that showOrders and refresh
		// work with.
		orderAdapter = new OrderListAdapter(this);
		// The adapter is given this activity, which implements Refreshable, as its listener.
		orderAdapter.setListener(this);
		
		orderList.setAdapter(orderAdapter);
		// Null removes the default expand/collapse arrow drawn beside each group.
		orderList.setGroupIndicator(null);
        orderList.setOnGroupClickListener(new OrderGroupClickListener(this));
        initialPosition = position;
        // Loads with isEvaluate false; the position doubles as the status value that loadOrders
        // maps to a server filter.
        loadOrders(position,false);
        
	}

	/**
	 * Posts a JSON Order query for one page of the user's orders. The reply goes to
	 * MyOrderListCallback together with the tab position. Callers pass an int position, so status
	 * is never null when it is unboxed below.
	 */
	void loadOrders(Integer status,boolean isEvaluate) {
		 createProgressDialog(null);
		 // User id and token of the signed-in customer travel in the query string; the filter and
		 // paging go in the JSON body built below.
		 String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/list?returnPager=1&userId=" + app.customer.userId +  "&token="+app.customer.token;
		 RequestParams param = new RequestParams(url);
		 param.addHeader("Content-Type", "application/json");
	     param.addHeader("ACCEPT", "application/json");
	     param.setAsJsonContent(true);
	     Order o = new Order();
	     // Offset equals the number of orders already held; right after initPage this is 0, so
	     // rows 0 to PAGE_SIZE-1 are requested.
	     o.setOffset(orders.size());
	     o.setRows(AppConstants.PAGE_SIZE);
	     // tab position -> order status filter; tab 0 shows all orders
	     if(status == 1){
	    	 o.setStatus(1);
	     }else if(status == 2){
	      	o.setStatus(2);
	     }else if(status == 3){
	      	o.setStatus(4);
	     }else if(status == 4){
	      	o.setStatus(5);
	     }
	     // The serialized Order carries offset, rows and, for tabs 1 to 4, the mapped status: tabs
	     // 1 and 2 send 1 and 2, tab 3 sends 4 and tab 4 sends 5, so no tab asks for status 3.
	     param.setBodyContent(gson.toJson(o));
  		org.xutils.x.http().post(param, new MyOrderListCallback(this,status));    

	}

	/**
	 * Hands the orders to the current adapter under the given position, redraws, then expands
	 * groups so each order's lines are visible without a tap.
	 */
	void showOrders(ArrayList<Order> newOrders,int position) {
		orderAdapter.setOrders( newOrders,position);
		orderAdapter.notifyDataSetChanged();
		expandAllGroups();
	}


	/**
	 * The title view doubles as a back control: its click reaches onClick's R.id.title case, which
	 * calls finishActivity.
	 */
	private void initHeader() {
        titleView = (HandyTextView) findViewById(R.id.title);
        contentView = (HandyTextView) findViewById(R.id.content);
        subtitleView = (HandyTextView) findViewById(R.id.subtitle);
        
		contentView.setText("");
        titleView.setOnClickListener(this);
        titleView.setText("我的订单");
        
		
	}

	private void setPageListener() {
		// onPageSelected runs both for swipes and for setCurrentItem from a tab click when the
		// page actually changes.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				highlightTab(position);
				View page = viewPager.getChildAt(position);
				// Every selection rebinds and reloads the page, so returning to a tab fetches its
				// orders again from offset 0 rather than reusing earlier results.
				initPage(page,position);

			}
		});
	}
	
	/**
	 * Expands groups 0 to orders.size()-1 in the current list; the count comes from the orders
	 * field, which initPage resets to empty.
	 */
	private void expandAllGroups(){
		for (int i = 0; i < orders.size(); i++) {
			orderList.expandGroup(i);
		}
	}


	
	/**
	 * Colors the chosen tab's title and indicator orange and the other four grey; positions
	 * outside 0 to 4 change nothing. onClick repeats the same coloring for clicked tabs.
	 */
	protected void highlightTab(int position) {
		switch(position){
		case 0:
			tabTitle0.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case 1:
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case 2:
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case 3:
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case 4:
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.common_orange));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.common_orange));
			break;
		}
	}

	/**
	 * Finds the five tab titles and indicators that highlightTab and onClick recolor, and routes
	 * title clicks to onClick; onCreate runs it before the pager exists.
	 */
	protected void setupViews() {
		tabTitle0 = (TextView) findViewById(R.id.order_tab_title0);
		tabTitle1 = (TextView) findViewById(R.id.order_tab_title1);
		tabTitle2 = (TextView) findViewById(R.id.order_tab_title2);
		tabTitle3 = (TextView) findViewById(R.id.order_tab_title3);
		tabTitle4 = (TextView) findViewById(R.id.order_tab_title4);
		
		tabIndicator0 = (View) findViewById(R.id.order_tab_indicator0);
		tabIndicator1 = (View) findViewById(R.id.order_tab_indicator1);
		tabIndicator2 = (View) findViewById(R.id.order_tab_indicator2);
		tabIndicator3 = (View) findViewById(R.id.order_tab_indicator3);
		tabIndicator4 = (View) findViewById(R.id.order_tab_indicator4);
		
		tabTitle0.setOnClickListener(this);
		tabTitle1.setOnClickListener(this);
		tabTitle2.setOnClickListener(this);
		tabTitle3.setOnClickListener(this);
		tabTitle4.setOnClickListener(this);
	}

	protected void initData() {
		
	}

	/**
	 * Called through the Refreshable interface; when the current adapter holds no orders it hides
	 * the current list and shows its empty view. A non-zero count changes nothing, so this method
	 * never brings a hidden list back.
	 */
	@Override
	public void refresh() {
		if (orderAdapter.getOrderCount() == 0) {
	
			orderList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A tab click moves the pager and recolors at once; if the page changes, onPageSelected then
	 * recolors again and rebinds that page. Clicking the tab already shown only recolors.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_tab_title0:
			viewPager.setCurrentItem(0);
			tabTitle0.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case R.id.order_tab_title1:
			viewPager.setCurrentItem(1);
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case R.id.order_tab_title2:
			viewPager.setCurrentItem(2);
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case R.id.order_tab_title3:
			viewPager.setCurrentItem(3);
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.common_orange));
			tabTitle4.setTextColor(getResources().getColor(R.color.grey_med));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.common_orange));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			break;
		case R.id.order_tab_title4:
			viewPager.setCurrentItem(4);
			tabTitle0.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle1.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle2.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle3.setTextColor(getResources().getColor(R.color.grey_med));
			tabTitle4.setTextColor(getResources().getColor(R.color.common_orange));
			tabIndicator0.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator2.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator3.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			tabIndicator4.setBackgroundColor(getResources().getColor(R.color.common_orange));
			break;
		case R.id.title:
			finishActivity();
			break;

		}
	}
		
	/**
	 * Order matters: header and tab views are found first, the pager is built and page 0 loaded
	 * next, and the page listener is attached last, after viewPager exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView installs the
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_viewpager);
		
		initHeader();
		setupViews();
        initData();
        initViewPager(this);
        setPageListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
