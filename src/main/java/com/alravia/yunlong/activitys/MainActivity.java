package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

/**
 * Nothing starts this screen; only MerchantClickListener (whose click does nothing) refers to
 * it. It shows activity_main with a title and back.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = MainActivity.class.getName();

	private LinearLayout merchantLayout;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title_view);
		contentView = (HandyTextView) findViewById(R.id.content_view);
		contentView.setText(R.string.app_name);
		titleView.setOnClickListener(this);
	}

	@Override
	protected void restartToMain() {
		merchantLayout = (LinearLayout) findViewById(R.id.main_merchant_layout);
		merchantLayout.setOnClickListener(new MerchantClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initTitleBar();
		restartToMain();
	}

}
