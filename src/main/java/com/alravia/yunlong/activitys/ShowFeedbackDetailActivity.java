/*
 * Shows the detail of one feedback entry, whose id and star rating come from the launching intent,
 * and lets the user reply or submit a rating. loadDetail fetches the entry with an asynchronous
 * GET handled by FeedbackDetailCallback, and submitSupplement sends a PUT handled by
 * FeedbackSubmitCallback. A star level of 0 switches the title to the rating text and shows the
 * subtitle button, which opens ReplyFeedbackActivity for the same id. The rating bar and its tip
 * are hidden in setupViews.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.FeedbackInfo;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class ShowFeedbackDetailActivity extends BaseActivity implements OnClickListener,OnItemClickListener{	

	private HandyTextView tipView;
	private Long feedbackId;
	/**
	 * Set in onCreate from getInt, which yields 0 when the "star" extra is absent, so a missing
	 * rating is treated as unrated.
	 */
	private Integer starLevel;
	private LinearLayout submitLayout;
	private RatingBar ratingBar;
	
	FeedbackDetailAdapter adapter;
	private ListView listView;
	ArrayList<FeedbackInfo> feedbacks = new ArrayList<FeedbackInfo>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private List<String> photoList = new ArrayList<String>();
	private List<String> tagList = new ArrayList<String>();
	
	private void initTitleBar() {
		titleView=(HandyTextView) findViewById(R.id.title_back_button);		
		contentView=(HandyTextView) findViewById(R.id.title_content_textView);
		subtitleView=(HandyTextView) findViewById(R.id.title_second_textView);		
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
		
		// Default title; replaced below when the entry has no star rating yet.
		contentView.setText("投诉详情");
		
		if(starLevel==0){
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText("回复");
			contentView.setText(R.string.rate_feedback);
		}
	}
	
	private void submitSupplement(){
		// getRating returns a float and the cast truncates, e.g. 3.5 stars are sent as 3.
		int starNum = (int)ratingBar.getRating();
		StringBuilder interfaceAddress = new StringBuilder();
		interfaceAddress.append(RemoteServiceClient.SERVICE_IP_DEALER).append("/feedback/suppl/").append(feedbackId);
		interfaceAddress.append("?star=").append(starNum);
		interfaceAddress.append("&userId=").append(app.customer.userId);
		interfaceAddress.append("&token=").append(app.customer.token);
		RequestParams params = new RequestParams(interfaceAddress.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		// The body is an empty FeedbackInfo; the id and star count travel only in the URL.
		FeedbackInfo request = new FeedbackInfo();
		String response = gson.toJson(request);
		params.setBodyContent(response);
		x.http().request(HttpMethod.PUT, params, new FeedbackSubmitCallback(this));
	}

	private void goBack() {
		super.finish();
	}
	
	private void loadDetail(){
		StringBuilder interfaceAddress = new StringBuilder();
		interfaceAddress.append(RemoteServiceClient.SERVICE_IP_DEALER).append("/feedback/").append(feedbackId);
		interfaceAddress.append("?userId=").append(app.customer.userId);
		interfaceAddress.append("&token=").append(app.customer.token);
		RequestParams params = new RequestParams(interfaceAddress.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		x.http().get(params, new FeedbackDetailCallback(this));
	}

	protected void setupViews() {
		ratingBar = (RatingBar) findViewById(R.id.feedback_star);
		listView = (ListView) findViewById(R.id.feedbackdetail);
		submitLayout = (LinearLayout) findViewById(R.id.btn_submit_feedback);
		tipView = (HandyTextView) findViewById(R.id.fb_star_level);
		
		adapter = new FeedbackDetailAdapter(this);
		listView.setAdapter(adapter);
		
		// Unboxes starLevel, so it must already be set; the bar is hidden right after, holding the
		// value without showing it.
		ratingBar.setRating(starLevel);
		tipView.setVisibility(View.GONE);
		ratingBar.setVisibility(View.GONE);
	}

	protected void loadData() {
		loadDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			goBack();
			break;
		case R.id.btn_submit_feedback:
			submitSupplement();
			break;
		case R.id.title_second_textView:
			Intent intent = new Intent();
			intent.putExtra("feedbackId", feedbackId);
			intent.setClass(this, ReplyFeedbackActivity.class);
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
		setContentView(R.layout.activity_feedback_detail);
		Bundle bundle = getIntent().getExtras();
		// Requires extras on the intent; getLong gives 0 when feedbackId is absent, and that 0 is
		// then used in the request URLs.
		feedbackId = bundle.getLong("feedbackId");
		starLevel = bundle.getInt("star");
		// starLevel is assigned above because both initTitleBar and setupViews unbox it.
		initTitleBar();
		setupViews();
		loadData();
	}

	/**
	 * Item clicks do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int position,
			long id) {
	}
}
