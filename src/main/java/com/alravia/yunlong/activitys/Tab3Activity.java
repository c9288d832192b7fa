/*
 * Lists products sorted by sales in a pull-to-refresh list, fetched a page at a time by JSON POST,
 * with Tab3LoadCallback receiving each reply. The offset sent is the count of products already
 * held, so refresh clears the list to start again at 0, while load-more keeps it to fetch the next
 * page. The first page is requested once from onCreate, and onResume does not reload.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class Tab3Activity extends BaseActivity implements PullToRefreshListener{
	Tab3Adapter adapter;
    private ListView listView;
    ArrayList<Product>products = new ArrayList<Product>();
    private PullToRefreshLayout refreshLayout;
    private boolean loaded = false;
    boolean loadMoreDisabled = false;

	
	/**
	 * 加载商品
	 */
	private void loadProducts() {
		
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=1";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		Product body = new Product();
		
		// For example, after a first page of 10 items the next call sends offset 10, so pages
		// follow on without overlap.
		body.setOffset(products.size()); //从当前开始记录加载
		body.setRows(AppConstants.PAGE_SIZE);
		body.setSaleSort(true);
		
		params.setBodyContent(gson.toJson(body));
		x.http().post(params, new Tab3LoadCallback(this));

	}
	 @Override
	    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	            // 下拉刷新操作
	    	    products.clear();
				adapter.notifyDataSetChanged();
				// Clearing and notifying the adapter before the request removes the old rows at
				// once and resets the offset to 0.
				loadProducts();
	            pullToRefreshLayout.finishRefresh(0);
	    }
	 @Override
	    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	    	    // With loadMoreDisabled set no request is sent, but the load-more indicator is
	    	    // still finished.
	    	    if(!this.loadMoreDisabled){
	    	    	loadProducts();
	    	    }
	            pullToRefreshLayout.finishLoadMore(0);
	    }
	  @Override
	protected void setupViews() {
		this.listView = (ListView) findViewById(R.id.tab3_listview);
		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.tab3_refresh_view);
        this.refreshLayout.setOnRefreshListener(this);
		adapter = new Tab3Adapter(this);
		listView.setAdapter(adapter);
	}

	protected void initData() {
		
		loadProducts();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab3);
		// setupViews runs first so the adapter and refresh listener exist before initData sends
		// the first request.
		this.setupViews();
		this.initData();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
