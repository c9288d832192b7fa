/*
 * Handles WebChromeClient callbacks for an HTML5WebView. It swaps the web view for a full-screen
 * custom view while video plays, and supplies a cached poster bitmap and loading view. It also
 * passes the page title and load progress to the hosting Activity and asks the user about
 * geolocation. Full-screen state lives on the owner in customView, customViewCallback and
 * customViewContainer, so onShowCustomView must have run before onHideCustomView can restore
 * anything.
 */
package com.alravia.yunlong.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alravia.yunlong.R;

/**
 * 继承WebChromeClient,处理全屏视频、视频加载画面、网页标题、加载进度和定位权限
 * 
 */
class HTML5WebChromeClient extends WebChromeClient{
	
	/**
	 * Decoded from resources on the first request and reused afterwards.
	 */
	private Bitmap defaultPoster;
	private View loadingView;
	
	final HTML5WebView owner;

	HTML5WebChromeClient(HTML5WebView html5webview) {
		owner = html5webview;
	}

	/**
	 * 全屏播放配置
	 */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		owner.setVisibility(View.GONE);
		// Only one custom view is kept at a time: a second request is ended at once through its
		// own callback.
		if (owner.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		// The view and callback are stored on the owner so onHideCustomView can later remove the
		// view and notify WebView.
		owner.customViewContainer.addView(view);
		owner.customView = view;
		owner.customViewCallback = callback;
		owner.customViewContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideCustomView() {
		// Returns early when no custom view is shown, so repeated hide calls do nothing.
		if (owner.customView == null) {
			return;
		}
		owner.customView.setVisibility(View.GONE);
		owner.customViewContainer.removeView(owner.customView);
		owner.customView = null;
		owner.customViewContainer.setVisibility(View.GONE);
		// The stored callback is told the view is gone before the web view is made visible again.
		owner.customViewCallback.onCustomViewHidden();
		owner.setVisibility(View.VISIBLE);
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (defaultPoster == null) {
			defaultPoster = BitmapFactory.decodeResource(owner.getResources(), R.drawable.video_poster);
		}
		return defaultPoster;
	}

	@Override
	public View getVideoLoadingProgressView() { // Video视频播放时的加载画面
		if (loadingView == null) {
			// Inflated once with no parent and reused for every video.
			loadingView = LayoutInflater.from(owner.context).inflate(2130903183, null);
		}
		return loadingView;
	}

	/**
	 * owner.context must be an Activity, since it is cast to one here and in onProgressChanged.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) { // 动态播放网页的标题
		((Activity) owner.context).setTitle(title);
	}

	/**
	 * WebView reports 0 to 100 while Window progress runs 0 to 10000, so the value is scaled by
	 * 100; for example, 45 becomes 4500.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) { // 当前网页的加载进度
		((Activity) owner.context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// Each answer passes retain as false, so the choice is not remembered and WebView may ask
		// again; cancelling the dialog counts as a refusal.
		new AlertDialog.Builder(owner.context)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
	}
}
