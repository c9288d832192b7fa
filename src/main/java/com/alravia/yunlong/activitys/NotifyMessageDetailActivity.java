/*
 * Displays one notification handed over in the launching intent under "notification". onCreate
 * reads it first, then builds the title bar and fills the content and time views from it. The back
 * label in the title bar finishes the activity through onClick.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Feedback;
import com.alravia.yunlong.base.models.NotifyMessage;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotifyMessageDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();
	private NotifyMessage notifyMessage;
	private HandyTextView messageTitleView;
	private HandyTextView messageContentView;
	private HandyTextView timeView;
	/**
	 * Formats with a 24-hour clock to minute precision, so seconds are dropped from the shown
	 * create time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.left_text);
		contentView = (HandyTextView) findViewById(R.id.title);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.title_activity_notification_detail);
	}

	private void closePage() {
		super.finish();
	}

	@Override
	protected void setupViews() {
		messageTitleView = (HandyTextView) findViewById(R.id.tx_title);
		messageContentView = (HandyTextView) findViewById(R.id.tx_content);
		timeView = (HandyTextView) findViewById(R.id.tx_time);
		messageContentView.setText(notifyMessage.getContent());
		// The create time goes straight to SimpleDateFormat.format, so a null value makes format
		// throw here.
		timeView.setText(dateFormat.format(notifyMessage.getCreateTime()));
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left label gets this listener in initTitleBar, so any other id falls to the
		// default and does nothing.
		case R.id.left_text:
			closePage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, which is why this call sits
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_notify_detail);
		// Must be read before setupViews, which reads its content and create time straight
		// away.
		notifyMessage = (NotifyMessage) this.getIntent().getSerializableExtra(
				"notification");
		initTitleBar();
		setupViews();
		initData();
	}

}
