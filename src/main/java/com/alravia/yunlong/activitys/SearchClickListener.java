/*
 * On a search click, shows a prompt if the input is empty; otherwise opens the product search
 * screen with the typed text in the searcherText extra.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.view.View;

import com.alravia.yunlong.view.ViewClickListener;

class SearchClickListener implements ViewClickListener {
	
	final SearchActivity activity;
	
	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchClick(View v) {
		if ( activity.searchInput.getText().toString() == null || activity.searchInput.getText().toString().length() <= 0 ) {
			activity.showSessionAwareToast("您还未填写搜索内容");
		}
		else {
			Intent intent = new Intent();
			// Whitespace-only input has a length above zero, so it is sent as is.
			intent.putExtra("searcherText", activity.searchInput.getText().toString());
			intent.setClass(activity, ProductSearcherActivity.class);
			activity.startActivity(intent);
		}
		
	}

}
