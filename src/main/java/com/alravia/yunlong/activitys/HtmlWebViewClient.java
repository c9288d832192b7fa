package com.alravia.yunlong.activitys;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the real-name page inside the activity's web view.
 */
class HtmlWebViewClient extends WebViewClient {
	final HTML5ContactActivity activity;

	HtmlWebViewClient(HTML5ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i(getClass().getName(), "shouldOverrideUrlLoading: " + url);
		view.loadUrl(url);
		return true;
	}
}
