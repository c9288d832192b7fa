/*
 * Loads the user's after-market registrations and shows one pager page per product, with a row of
 * dots under the pager. initData posts the query without waiting, and ProductInfoCallback handles
 * the reply. This class itself never adds to productViews, afterMarkets or productCount; they are
 * package-visible state read by the adapter and by refreshIndicator. The dots are rebuilt on each
 * page selection from productCount and the pager's current item. The request needs a logged-in
 * app.customer, since its id and token go into the URL.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.MyPagerAdapter;
import com.alravia.yunlong.base.models.AfterMarket;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的产品：扫码登记过的产品（售后登记记录），每个产品一页，页下有圆点指示。
 */
public class MyProductInfoActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Static, so one formatter serves all instances: four-digit year, two-digit month and
	 * two-digit day, joined by hyphens.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	ViewPager viewPager;
	LinearLayout indicatorLayout;
	View emptyView;

	List<View> productViews = new ArrayList<View>();
	/**
	 * The adapter is built over the productViews list when the activity is constructed.
	 */
	PagerAdapter pagerAdapter = new MyPagerAdapter(productViews);
	List<AfterMarket> afterMarkets = new ArrayList<AfterMarket>();
	/**
	 * Sets how many dots refreshIndicator draws; with 0 the row stays empty.
	 */
	int productCount = 0;

	// Assigned by ProductInfoCallback for each page it fills.
	HandyTextView productNameView;
	HandyTextView productPatternView;
	HandyTextView companyNameView;
	HandyTextView createTimeView;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.header_back);
		contentView = (HandyTextView) findViewById(R.id.header_content);
		contentView.setText(R.string.menu_my_qrcode_info);
		titleView.setOnClickListener(this);
	}

	/**
	 * One page of the pager: name, model, company and registration date of a product.
	 */
	View inflateProductView() {
		// The pager is passed only to supply layout params; attachToRoot is false because
		// ViewPager adds page views itself through its adapter.
		return LayoutInflater.from(this).inflate(R.layout.product_info, viewPager, false);
	}

	/**
	 * One dot per product; the current page's dot is highlighted.
	 */
	void refreshIndicator() {
		// Rebuilt from scratch each time, so the number of dots always equals productCount. With 3
		// products on page 1, there are three 16 x 16 pixel dots and only the middle one is red.
		indicatorLayout.removeAllViews();
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < productCount; i++) {
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
			params.setMargins(6, 0, 6, 0);
			dot.setLayoutParams(params);
			dot.setSelected(i == current);
			dot.setBackgroundColor(getResources().getColor(i == current ? R.color.red : R.color.gray));
			indicatorLayout.addView(dot);
		}
	}

	@Override
	protected void setupViews() {
		viewPager = (ViewPager) findViewById(R.id.product_view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.product_indicator_layout);
		emptyView = (HandyTextView) findViewById(R.id.product_empty_view);
		// Shown by ProductInfoCallback only when there are no products.
		emptyView.setVisibility(View.GONE);
		// From here on, each page change runs onPageSelected and redraws the dots.
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 查询我的产品（售后登记记录）
	 */
	@Override
	protected void initData() {
		createProgressDialog(null);
		// The user id and token go in the URL path, and the id is also sent in the JSON body built
		// from the AfterMarket object.
		String url = RemoteServiceClient.SERVICE_IP_PORT + "/market/after/query/"
				+ app.customer.userId + "/" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		AfterMarket query = new AfterMarket();
		query.setUserId(app.customer.userId);
		params.setBodyContent(gson.toJson(query));

		// The request runs asynchronously; initData returns at once and the reply is handled by
		// ProductInfoCallback.
		x.http().post(params, new ProductInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only a settled selection redraws the dots; scroll progress is ignored.
		refreshIndicator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_product_info);
		initTitleBar();
		setupViews();
		initData();
	}

}
