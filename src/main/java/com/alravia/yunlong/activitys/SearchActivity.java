/*
 * Search entry screen: the back icon finishes the activity, and a click on sercher_button with
 * text in the box starts ProductSearcherActivity with that text in the "searcherText" extra, while
 * an empty box shows a toast. The box's own search action goes to SearchClickListener.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.SercherEditText;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SearchActivity.class.getName();

	private HandyTextView backButton;
	SercherEditText searchInput;
	private String pendingText = null;

	private void initViews() {
		backButton = (HandyTextView) findViewById(R.id.sercher_back_icon);
		searchInput = (SercherEditText) findViewById(R.id.sercher_sercher_box);
		backButton.setOnClickListener(this);
		searchInput.setOnSearchClickListener(new SearchClickListener(this));
	}
	
	protected void setupViews() {

	}

	protected void initListeners() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sercher_button:
			// Any non-empty text passes, spaces only included; the text is read again for the
			// extra rather than kept.
			if (searchInput.getText().toString() != null && searchInput.getText().toString().length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("searcherText", searchInput.getText().toString());
				intent.setClass(this, ProductSearcherActivity.class);
				startActivity(intent);
			} else {
				showSessionAwareToast("您还未填写搜索内容");
			}
			break;
		case R.id.sercher_back_icon:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed after super.onCreate but before setContentView, which the window feature request
		// requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_product_sercher);
		initViews();
		setupViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
