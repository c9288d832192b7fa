/*
 * Lists the user's after-sale records page by page, with pull-to-refresh and pull-to-load-more.
 * setupViews binds an AfterSaleAdapter to the shared returnOrders list and starts the first load,
 * which is why loadData is empty. Each load posts the current list size as the offset and
 * AppConstants.PAGE_SIZE as the row count, appends the returned rows to the same list, and
 * notifies the adapter. isLoading is set when a request starts and cleared in onFinished, so
 * refresh and load-more are ignored while a request is in flight.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.AfterSaleAdapter;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyReturnOrderActivity extends BaseActivity implements OnClickListener, PullToRefreshListener {
	private final static String TAG = MyReturnOrderActivity.class.getName();

	private PullToRefreshLayout refreshLayout;

	ListView listView;
	AfterSaleAdapter adapter;
	RelativeLayout emptyLayout;
	
	boolean isRefreshing = false;
	boolean isLoading = false;

	/**
	 * The adapter is built on this exact list. Rows are appended to it in place, then
	 * notifyDataSetChanged redraws the view.
	 */
	ArrayList<AfterSale> returnOrders = new ArrayList<AfterSale>();

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);
		subtitleView = (HandyTextView) findViewById(R.id.txt_right);

		contentView.setText("");
		titleView.setOnClickListener(this);
		titleView.setText("退货/售后");
	}

	/**
	 * Must run on the main thread. The xUtils callbacks touch views and the list directly.
	 */
	private void loadReturnOrders() {
		isLoading = true;
		createProgressDialog(null);
		progressDialog.show();

		String pathUrl = RemoteServiceClient.SERVICE_IP_ECOMMERCE+"/afterSale/list?app=1&returnPager=1&userId="
                +app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		
		AfterSale afterSale = new AfterSale();
		// The offset is the number of rows already held. For example, with 20 orders shown the
		// next request starts at offset 20. After a refresh clears the list, the offset is 0.
		afterSale.setOffset(returnOrders.size());
		afterSale.setRows(AppConstants.PAGE_SIZE);

		params.setBodyContent(gson.toJson(afterSale));

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				hideProgressDialog();
				Log.d(TAG,"data: "+data);

				try {
					JSONObject result = new JSONObject(data);

					int total = result.getInt("total");
					// A zero total only shows the empty view when nothing is listed yet. On a
					// later page it leaves the existing rows untouched.
					if (total == 0) {
						if (returnOrders.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
						}

					} else {
						emptyLayout.setVisibility(View.GONE);
						JSONArray rows = result.getJSONArray("rows");

						for (int i = 0; i < rows.length(); i++) {
							String returnOrderString = rows.getString(i);
							AfterSale afterSale = gson.fromJson(returnOrderString, AfterSale.class);

							returnOrders.add(afterSale);
						}

						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				hideProgressDialog();
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
				// Every outcome reaches onFinished, so this is the single place the loading guard
				// is released.
				isLoading = false;
				hideProgressDialog();
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh during a running load is dropped entirely, with no clearing and no new
		// request. The pull indicator is still closed at once below.
		if (!isLoading) {
			returnOrders.clear();
			adapter.notifyDataSetChanged();

			loadReturnOrders();
		}

		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more has the same guard. The indicator is closed immediately rather than when data
		// arrives.
		if (!isLoading) {
			loadReturnOrders();
		}
		
		pullToRefreshLayout.finishLoadMore(0);
	}

	protected void setupViews() {
		listView = (ListView) findViewById(R.id.lv_my_return_order);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);

		emptyLayout = (RelativeLayout) findViewById(R.id.id_empty_view);
		adapter = new AfterSaleAdapter(this, returnOrders);
		listView.setAdapter(adapter);

		loadReturnOrders();
	}

	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_left:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_return_order);

		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
