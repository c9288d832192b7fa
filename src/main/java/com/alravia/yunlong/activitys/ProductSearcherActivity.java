package com.alravia.yunlong.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * The ProductSearcherActivity class implements the product search result screen.
 * 
 */
public class ProductSearcherActivity extends BaseActivity implements View.OnClickListener {

  // UI references

  private ListView                 listView;
  private HandyTextView            backView;
  private TextView                 searchView;

  // Products array list and adapter
  ArrayList<Product>        products = new ArrayList<Product>();
  ProductSearchAdapter      adapter;
  private String  keyword;

  /**
   * Load one page of products
   */
  private void loadProducts() {
    // Display progress bar while loading a new page
    createProgressDialog(null);

    // Start a new asynchronous HTTP request
    StringBuilder requestUrl = new StringBuilder(RemoteServiceClient.SERVICE_IP_DEALER);
    // Same endpoint as the price-sorted list, but the request is filtered by keyword.
    requestUrl.append("/product/list/app?returnPage=0");
    RequestParams params = new RequestParams(requestUrl.toString());
    params.addHeader("Content-Type", "application/json");
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);
    Product product = new Product();
    // The offset is the number of products already held, so the first load requests rows from 0.
    product.setOffset(products.size());
    product.setRows(AppConstants.PAGE_SIZE);
    // The keyword is taken from the "searcherText" extra and may be null if the intent did not
    // carry it.
    product.setKeyword(keyword);
    params.setBodyContent(gson.toJson(product));
    org.xutils.x.http().post(params, new ProductSearchCallback(this));
  }

  protected void setupViews() {

    // UI references
    backView = (HandyTextView) findViewById(R.id.backButton);
    searchView = (TextView) findViewById(R.id.searcherText);
    listView = (ListView) findViewById(R.id.listProducts);

    // Adapters

    adapter = new ProductSearchAdapter(this);
    listView.setAdapter(adapter);

    backView.setOnClickListener(this);
    // Shows the current keyword. keyword must be read from the intent before setupViews runs.
    searchView.setText(keyword);
    searchView.setOnClickListener(this);
  }

  /**
   * Load products
   */
  protected void startLoading() {
    // Get list of products
    loadProducts();
  }

  // /////////////////////////////////////////////////////////
  // NAVIGATION METHODS
  // /////////////////////////////////////////////////////////

  /**
   * onClick implements actions for the back button and for the search text,
   * which opens the search screen
   */
  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.backButton:
        finishActivity();
        break;
      case R.id.searcherText:// 去搜索页面
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        // With CLEAR_TOP, if SearchActivity is already in the task, the activities above it,
        // including this one, are finished and it is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        break;
    }
  }

  // /////////////////////////////////////////////////////////
  // APP EVENT CALLBACK METHODS
  // /////////////////////////////////////////////////////////
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置panel没有标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Load GUI
    setContentView(R.layout.product_search_layout);
    // 得到搜索或者筛选参数
    Intent intent = getIntent();
    // Read before setupViews, which puts this text into the search field, and before the first
    // load.
    keyword = intent.getStringExtra("searcherText");
    // 收缩键盘
    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
        InputMethodManager.HIDE_NOT_ALWAYS);
    // Set UI
    setupViews();

    // Start loading products
    startLoading();

  }
}
