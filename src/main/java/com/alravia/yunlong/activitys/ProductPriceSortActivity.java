package com.alravia.yunlong.activitys;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * The ProductPriceSortActivity class implements the product list screen with a price sort option
 * 
 */
public class ProductPriceSortActivity extends BaseActivity implements PullToRefreshListener {

  // UI references
  private ListView      listView;
  private PullToRefreshLayout refreshLayout;

  // Products array list and adapter
  ArrayList<Product>        products = new ArrayList<Product>();
  ProductPriceSortAdapter    adapter;
  /**
   * 0 is the starting sort order. ProuctClickReceiver replaces it with the value stored in the
   * "priceSort" preferences.
   */
  Integer                   priceSort = 0;
  boolean                   firstLoadDone =false;
  /**
   * Registered in onCreate and unregistered in onDestroy; it reloads the list whenever a
   * "yunlong.click.sort" broadcast arrives.
   */
  private ProuctClickReceiver priceSortReceiver;//排序代理接收器
  // Paging parameters
  private boolean           reserved = false;
  /**
   * When true, onLoadMore sends no request; a refresh still does.
   */
  boolean                   noMoreData = false;

  /**
   * Load one page of products
   */
  void loadProducts(Integer priceSort) {
    // Display progress bar while loading a new page
    createProgressDialog(null);

    // Start a new asynchronous HTTP request
    StringBuilder requestUrl = new StringBuilder(RemoteServiceClient.SERVICE_IP_DEALER);
    requestUrl.append("/product/list/app?returnPage=1");
    RequestParams params = new RequestParams(requestUrl.toString());
    params.addHeader("Content-Type", "application/json");
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);
    Product product = new Product();
    // Paging is by count: the offset is the number of products already loaded. With 20 rows
    // loaded, the next request asks for rows starting at 20.
    product.setOffset(products.size());
    product.setRows(AppConstants.PAGE_SIZE);
    product.setPriceSort(priceSort);//点击商品排序
    params.setBodyContent(gson.toJson(product));
    org.xutils.x.http().post(params, new ProductPriceSortCallback(this));
  }

  /**
   * Receive onRefresh event from PullToRefreshLayout and reload products from the first page
   */
  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // refreshing
    products.clear();
    // Clearing first resets the offset in loadProducts to 0, so the reload starts from the first
    // page.
    adapter.notifyDataSetChanged();
    loadProducts(priceSort);
    // The pull indicator is closed right away rather than when the response arrives.
    pullToRefreshLayout.finishRefresh(0);
  }

  /**
   * Receive onLoadMore event from PullToRefreshLayout and load products with next page number
   */
  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    if (!noMoreData) {
      loadProducts(priceSort);
    }
    // Closed even when nothing was requested, so the indicator never stays open at the end of the
    // list.
    pullToRefreshLayout.finishLoadMore(0);
  }

  // /////////////////////////////////////////////////////////
  // UI METHODS
  // /////////////////////////////////////////////////////////

  /**
   * Reset UI at app restart
   */
  protected void setupViews() {

    // UI references
    listView = (ListView) findViewById(R.id.listProducts);
    refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
    // Additional listeners
    refreshLayout.setOnRefreshListener(this);

    // Adapters

    adapter = new ProductPriceSortAdapter(this);
    // The adapter must exist before firstLoad and before any broadcast, because both the receiver
    // and the reload use it.
    listView.setAdapter(adapter);
  }

  /**
   * Load first page of products
   */
  protected void firstLoad() {
    firstLoadDone = true;
    loadProducts(priceSort);
  }

  // /////////////////////////////////////////////////////////
  // APP EVENT CALLBACK METHODS
  // /////////////////////////////////////////////////////////
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Load GUI
    setContentView(R.layout.product_list_layout_ex);
    // Register the price sort broadcast receiver
    IntentFilter filter= new IntentFilter("yunlong.click.sort");
    // The receiver keeps a reference to this activity so it can reset the list and reload.
    priceSortReceiver = new ProuctClickReceiver(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(priceSortReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(priceSortReceiver, filter, BaseApplication.RECEIVER_PERMISSION, null);
    }
    
    // Set UI
    setupViews();
    // Runs after setupViews so the adapter is ready when results arrive.
    firstLoad();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(priceSortReceiver);
  }
  
}
