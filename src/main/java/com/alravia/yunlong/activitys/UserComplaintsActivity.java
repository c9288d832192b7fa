/*
 * Complaints screen with a custom title bar: initTitleBar looks up the title, content and
 * right-hand views, shows the complaints title and wires the title view to the shared onClick,
 * which closes the screen.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

public class UserComplaintsActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = UserComplaintsActivity.class.getName();
	
	private void initTitleBar () {
		this.titleView = (HandyTextView) this.findViewById(R.id.title_view);
		this.contentView = (HandyTextView) this.findViewById(R.id.content_view);
		this.rightTextView = (HandyTextView) this.findViewById(R.id.right_text);
		
		this.contentView.setText(R.string.complaints_title);
		
		this.titleView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the title view is handled; any other view id falls through without action.
		switch (v.getId()) {
		case R.id.title_view:
			this.finishActivity();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window title is dropped before setContentView, the order Android requires for window
		// features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_user_complaints);
		this.initTitleBar();
		this.setupViews();
		this.initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void setupViews() {
		
	}
	protected void initData() {
		
	}
	
}
