/*
 * Shows a screen with only a title bar: the back view finishes the activity and the title text
 * comes from titleId. Subclasses can override titleId and layoutId to reuse the same screen with
 * other text and another layout.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

/**
 * 投诉反馈（服务管理）。Like UserComplaintsActivity, a title and back only: the tree has no request for it.
 */
public class ComplaintFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ComplaintFeedbackActivity.class.getName();

	private void initTitleBar() {
		this.titleView = (HandyTextView) this.findViewById(R.id.title_view);
		this.contentView = (HandyTextView) this.findViewById(R.id.content_view);

		this.contentView.setText(this.titleId());

		this.titleView.setOnClickListener(this);
	}

	/** The screen's title; LeapfrogComplaintsActivity gives its own. */
	protected int titleId() {
		return R.string.complaint_feedback;
	}

	/**
	 * An overriding layout must still hold title_view and content_view, since initTitleBar looks
	 * both up and uses them without null checks.
	 */
	protected int layoutId() {
		return R.layout.activity_complaint_feedback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(this.layoutId());
		this.initTitleBar();
	}

}
