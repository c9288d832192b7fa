/*
 * Shows the activation records for the current customer's terminal and offers a button that opens
 * the feedback form. onCreate sets up the header and views, then posts a single query whose
 * response goes to ActivatedRecordCallback together with this activity.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.SerProductActivate;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActivatedRecordActivity extends BaseActivity implements
		OnClickListener {

	/** Activity tag */
	private static final String TAG = ActivatedRecordActivity.class.getName();
	
	HandyTextView firstText;
	
	HandyTextView secondText;

	/** 咨询客服按钮 */
	private Button feedbackButton;

	LinearLayout listLayout;

	/** 页面底部图标和文字 */
	LinearLayout footerLayout;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Passed to AddFeedbackActivity as the "merchantId" extra.
	 */
	Long merchantId;

	/**
	 * 初始化title bar
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.head_title);
		contentView = (HandyTextView) findViewById(R.id.head_content);
		subtitleView = (HandyTextView) findViewById(R.id.head_sub_title);
		contentView.setText(R.string.activated_record_title);
		titleView.setOnClickListener(this);
	}

	/**
	 * 加载已激活的产品
	 */
	private void loadActivatedRecords() {
		// The query string carries userId, token and returnPage=false, while the filter itself
		// goes in the JSON body.
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/serProductActive/query?userId="
				+ app.customer.userId + "&token="
				+ app.customer.token + "&returnPage=false";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		// 发送参数
		SerProductActivate obj = new SerProductActivate();
		// Records are filtered by terminal number, taken from the customer's car query id.
		obj.setTerminalNo(app.customer.getCarQueryId());
		params.setBodyContent(gson.toJson(obj));

		// 发送请求
		x.http().post(params, new ActivatedRecordCallback(this));
	}

	protected void setupViews() {
		firstText = (HandyTextView) findViewById(R.id.activate_first_text);
		secondText = (HandyTextView) findViewById(R.id.activate_second_text);
		// The view with id hiddenQuestion is the consult-service button handled in onClick.
		feedbackButton = (Button) findViewById(R.id.hiddenQuestion);
		
		listLayout = (LinearLayout) findViewById(R.id.activate_list_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footLayout);
		feedbackButton.setOnClickListener(this);
	}

	protected void initData() {
		loadActivatedRecords();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.head_title:
			// 返回
			finishActivity();
			break;
		case R.id.hiddenQuestion:
			Intent feedbackIntent = new Intent();
			// The feedback screen receives merchantId as a Long extra.
			feedbackIntent.putExtra("merchantId", merchantId);
			feedbackIntent.setClass(ActivatedRecordActivity.this,
					AddFeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activatedrecord_layout);

		// 初始化页面
		initTitleBar();
		setupViews();
		// initData runs last, after every view has been bound in setupViews.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
