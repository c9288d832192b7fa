/*
 * Keeps link navigation inside the owning web view: each requested URL is logged and loaded into
 * the same WebView, and returning true tells WebView the load was handled here.
 */
package com.alravia.yunlong.view;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HTML5WebViewClient extends WebViewClient {

	final HTML5WebView owner;

	HTML5WebViewClient(HTML5WebView html5webview) {
		owner = html5webview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("HTML5WebView", "shouldOverrideUrlLoading: " + url);
		view.loadUrl(url);
		return true;
	}
}
