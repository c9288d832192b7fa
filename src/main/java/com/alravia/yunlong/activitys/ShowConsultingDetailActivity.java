/*
 * Shows the replies to one consultation and lets the user rate it once. onCreate reads the
 * "consultingId" and "star" extras first, and star picks the mode: 0 shows a reply button in the
 * title bar, which opens ReplyConsultingActivity, plus an editable rating bar with a submit area,
 * while a positive value shows that rating read-only. loadDetail GETs the consultation by id;
 * submitRating PUTs the chosen star count once validateRating accepts it. Each response goes to a
 * callback that receives this activity.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.OnlineRequestInfo;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 回复详情
 */
public class ShowConsultingDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Long consultingId;
	private ListView replyList;
	ConsultingDetailAdapter replyAdapter;
	private LinearLayout submitButton;
	private RatingBar ratingBar;
	private HandyTextView ratingLabel;
	/**
	 * Rating already given, where 0 means not yet rated. It is read in onCreate before
	 * initTitleBar and setupViews, which both unbox it.
	 */
	private Integer star;
	ArrayList<OnlineRequestInfo> infos = new ArrayList<OnlineRequestInfo>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private List<String> imageUrls = new ArrayList<String>();
	private List<String> thumbUrls = new ArrayList<String>();
	
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title);
		contentView = (HandyTextView) findViewById(R.id.shop_title);
		subtitleView = (HandyTextView) findViewById(R.id.submit_button);
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
		contentView.setText(R.string.title_activity_answer_detail);
		if (star == 0) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText("回复");
		}
	}
	
	private void finishPage() {
		super.finish();
	}
	
	private void submitRating() {
		// The bar's float is truncated, so 3.5 stars would be sent as 3.
		int rating = (int) ratingBar.getRating();
		String url = new StringBuilder().append(RemoteServiceClient.SERVICE_IP_DEALER)
				.append("/online-request/suppl/").append(this.consultingId)
				.append("?star=").append(rating)
				.append("&userId=").append(app.customer.userId)
				.append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		
		// The rating travels in the query string; the body is an OnlineRequestInfo whose content
		// is an empty string.
		OnlineRequestInfo info = new OnlineRequestInfo();
		info.setContent("");
		params.setBodyContent(gson.toJson(info));
		
		org.xutils.x.http().request(HttpMethod.PUT, params, new ConsultingSubmitCallback(this));
		
	}
	
	/**
	 * Fetches one consultation by id with the user id and token in the query string;
	 * ShowConsultingDetailCallback takes the response.
	 */
	private void loadDetail() {
		String url = new StringBuilder().append(RemoteServiceClient.SERVICE_IP_DEALER)
				.append("/online-request/").append(this.consultingId)
				.append("?userId=").append(app.customer.userId)
				.append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		
		org.xutils.x.http().get(params, new ShowConsultingDetailCallback(this));
	}
	
	protected void setupViews() {
		ratingBar = (RatingBar) findViewById(R.id.consulting_detail_ratebar);
		replyList = (ListView) findViewById(R.id.consulting_detail_list);
		ratingLabel = (HandyTextView) findViewById(R.id.consulting_rate_label);
		submitButton = (LinearLayout) findViewById(R.id.rateing_submit_layout);	
		
		replyAdapter = new ConsultingDetailAdapter(this);
		replyList.setAdapter(replyAdapter);
		
		ratingBar.setRating(star);
		if (star > 0) {
			ratingLabel.setText(this.getString(R.string.rating_value));
			// Turning the bar into an indicator keeps an existing rating from being changed.
			ratingBar.setIsIndicator(true);
		} else {
			// Only an unrated consultation gets a visible submit area, and only then is a click
			// listener attached.
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setOnClickListener(this);			
		}
	}
	
	public boolean validateRating() {
		boolean result = true;
		// A bar left at 0 stops the submit with a long toast; any positive value passes.
		if (ratingBar.getRating() <= 0) {
			Toast.makeText(this, this.getString(R.string.tip_info_rating_null), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
	
	protected void loadData() {
		loadDetail();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			this.finishPage();
			break;
		case R.id.rateing_submit_layout:
			if (this.validateRating()) {
				this.submitRating();				
			}
			break;
		case R.id.submit_button:
			Intent intent = new Intent();
			intent.putExtra("consultingId", consultingId);
			intent.setClass(this, ReplyConsultingActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_consulting_detail);
		Intent intent = getIntent(); 
		consultingId = ((Long) (intent.getExtras().getLong("consultingId")));
		// Bundle getters return 0 for a missing key, so a launch without "star" opens in the
		// unrated mode.
		star = ((Integer) (intent.getExtras().getInt("star")));
		
		initTitleBar();
		setupViews();
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
}
