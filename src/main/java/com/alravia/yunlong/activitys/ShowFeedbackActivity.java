/*
 * Lists the signed-in user's feedback entries and lets them open a screen to add one. Every fetch
 * goes through requestFeedbackList, an asynchronous POST whose result is handed to
 * FeedbackListCallback along with this activity. A fetch is sent from onCreate (via loadData),
 * from each onResume, from pull-to-refresh after the list is emptied, and from load-more unless
 * loading is set. The adapter built in setupViews must exist before any of these run, since
 * onRefresh and onResume notify it.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ShowFeedbackActivity extends BaseActivity implements OnClickListener,PullToRefreshListener{	
	private LinearLayout addButton;
	/**
	 * Stays null unless the launching intent has a merchantId extra; it is passed on unchanged to
	 * AddFeedbackActivity.
	 */
	private Long merchantId;
	private BaseApplication application;
	
	FeedbackListAdapter adapter;
	private ListView listView;
	private PullToRefreshLayout refreshLayout;
	LinearLayout contentLayout;
	LinearLayout emptyLayout;
	
	/**
	 * Emptied on pull-to-refresh; nothing in this class adds entries to it.
	 */
	ArrayList<Feedback> feedbackList = new ArrayList<Feedback>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private boolean loaded = false;
	/**
	 * Only read here, in onLoadMore; nothing in this class sets it.
	 */
	boolean loading = false;
	
	private void initTitleBar() {
		titleView=(HandyTextView) findViewById(R.id.title_back_button);		
		contentView=(HandyTextView) findViewById(R.id.title_content_textView);		
		titleView.setOnClickListener(this);
		contentView.setText(R.string.action_feedback);
	}

	private void goBack() {
		super.finish();
	}
	
	private void requestFeedbackList(){
		StringBuilder interfaceAddress = new StringBuilder();
		interfaceAddress.append(RemoteServiceClient.SERVICE_IP_DEALER).append("/feedback/list");
		// The page is fixed at 1, so load-more asks for the same first page that a refresh does.
		interfaceAddress.append("?returnPage=1");
		// Requires app.customer to be set; its user id is also sent as the body's createBy below.
		interfaceAddress.append("&userId=").append(app.customer.userId);
		interfaceAddress.append("&token=").append(app.customer.token);
		RequestParams params = new RequestParams(interfaceAddress.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Feedback request = new Feedback();
		request.setCreateBy(app.customer.userId);
		String response = gson.toJson(request);
		params.setBodyContent(response);
		// Returns at once; the response arrives later in FeedbackListCallback.
		x.http().post(params, new FeedbackListCallback(this));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The list is emptied and shown empty before the new request, and finishRefresh(0) ends
		// the gesture without waiting for the response.
		feedbackList.clear();
		adapter.notifyDataSetChanged();
		requestFeedbackList();
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// No request is made while loading is set, but finishLoadMore still runs so the gesture
		// always ends.
		if(!loading){
			requestFeedbackList();
		}
		pullToRefreshLayout.finishLoadMore(0);
		
	}

	protected void setupViews() {
		listView = (ListView) findViewById(R.id.feedbacklist);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.feedback_empty_info);
		contentLayout = (LinearLayout) findViewById(R.id.feedback_content_info);
		addButton = (LinearLayout) findViewById(R.id.add_feedback);
		
		adapter = new FeedbackListAdapter(this);
		listView.setAdapter(adapter);
		addButton.setOnClickListener(this);
	}

	protected void loadData() {
		requestFeedbackList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			goBack();
			break;
		case R.id.add_feedback:
			Intent intent = new Intent();
			intent.putExtra("merchantId", merchantId);
			intent.setClass(this, AddFeedbackActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback_list);
		application = BaseApplication.getInstance();
		if(getIntent().hasExtra("merchantId")){
			Bundle bundle = getIntent().getExtras();
			merchantId = bundle.getLong("merchantId");
		}
		initTitleBar();
		setupViews();
		loadData();
		// Called after the request has been started, which returns immediately.
		createProgressDialog("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs right after onCreate's loadData, so two list requests go out;
		// on returning from AddFeedbackActivity it fetches the list again.
		requestFeedbackList();
		adapter.notifyDataSetChanged();
	}
}
