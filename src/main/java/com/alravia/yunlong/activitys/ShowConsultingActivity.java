/*
 * Lists the consultation requests created by the current user, with pull-to-refresh and an add
 * button. loadRequests posts a JSON OnlineRequest filtered on createBy to the list endpoint and
 * hands the response to ShowConsultingCallback. onCreate loads once and onResume loads again, so
 * the first display sends two requests and each return from AddConsultingActivity sends one more.
 * The merchantId from the launching intent, 0 when absent, is only passed on to the add screen.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequest;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 在线咨询列表
 */
public class ShowConsultingActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
	
	private PullToRefreshLayout refreshLayout;
	private BaseApplication application;
	private ListView listView;
	ShowConsultingAdapter adapter;
	LinearLayout emptyLayout, contentLayout;
	private LinearLayout addButton;
	private Long merchantId = 0L;
	ArrayList<OnlineRequest> requests = new ArrayList<OnlineRequest>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private boolean loading = false;
	boolean noMoreData = false;
	
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title);
		contentView = (HandyTextView) findViewById(R.id.shop_title);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.tab_tag_consulting);
	}
	
	private void finishPage() {
		super.finish();
	}
	
	/**
	 * The body carries no offset or row count, so refresh and load-more both send the same query.
	 */
	private void loadRequests() {

		String url = new StringBuilder().append(RemoteServiceClient.SERVICE_IP_DEALER).append("/online-request/list?returnPage=1&userId=")
				.append(app.customer.userId)
				.append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		
		OnlineRequest search = new OnlineRequest();
		search.setCreateBy(app.customer.userId);
		
		params.setBodyContent(gson.toJson(search));
		
		org.xutils.x.http().post(params, new ShowConsultingCallback(this));
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Clearing first leaves the list empty until the response fills it. finishRefresh is
		// called without waiting for that response.
		requests.clear();
		adapter.notifyDataSetChanged();
		loadRequests();
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!noMoreData) {
			loadRequests();
		}
		// finishLoadMore runs at once, even when noMoreData skips the request.
		pullToRefreshLayout.finishLoadMore(0);
	}
	
	protected void setupViews() {
		listView = (ListView) findViewById(R.id.consulting_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.consulting_refresh_view);
		refreshLayout.setOnRefreshListener(this);
		emptyLayout = (LinearLayout)findViewById(R.id.consulting_empty_layout);
		contentLayout = (LinearLayout)findViewById(R.id.pay_config_layout);
		addButton = (LinearLayout)findViewById(R.id.consulting_add_layout);
		adapter = new ShowConsultingAdapter(this);
		listView.setAdapter(adapter);
		addButton.setOnClickListener(this);
	}

	protected void loadData() {
		loadRequests();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			this.finishPage();
			break;
		case R.id.consulting_add_layout:
			Intent intent = new Intent();
			// Passed as a Long extra; it is 0 unless the launching intent supplied one.
			intent.putExtra("merchantId", merchantId);
			intent.setClass(this, AddConsultingActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_show_consulting_list);
		application = BaseApplication.getInstance();
		if (getIntent().hasExtra("merchantId")) {
			merchantId = (Long) getIntent().getExtras().getLong("merchantId");
		}
		initTitleBar();
		setupViews();
		loadData();
		// The progress dialog is created after loadData has already sent the request.
		this.createProgressDialog("");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadRequests();
		// Runs right after the request is sent, before any response, so it redraws only the rows
		// already held.
		adapter.notifyDataSetChanged();
	}
	
}
