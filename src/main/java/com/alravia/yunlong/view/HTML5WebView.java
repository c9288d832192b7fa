package com.alravia.yunlong.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alravia.yunlong.R;

/**
 * 支持HTML5全屏视频的WebView。It comes with a layout (getLayout) that holds the web view and a
 * container for the full-screen view a page asks for (a playing video); HTML5WebChromeClient
 * swaps the two.
 */
public class HTML5WebView extends WebView {

	Context context;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	FrameLayout customViewContainer;

	private HTML5WebChromeClient chromeClient;
	private FrameLayout layout;
	private FrameLayout contentView;

	public HTML5WebView(Context context) {
		super(context);
		init(context);
		// Built from code, the web view lives in its own layout, which the caller shows.
		contentView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		this.context = context;

		layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		contentView = (FrameLayout) layout.findViewById(R.id.main_content);
		customViewContainer = (FrameLayout) layout.findViewById(R.id.fullscreen_custom_content);

		chromeClient = new HTML5WebChromeClient(this);
		setWebChromeClient(chromeClient);
		setWebViewClient(new HTML5WebViewClient(this));

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
	}

	/**
	 * The layout holding this web view and the full-screen container, for setContentView.
	 */
	public FrameLayout getLayout() {
		return layout;
	}

	/**
	 * true while a page's full-screen view is shown in place of the web view.
	 */
	public boolean inCustomView() {
		return customView != null;
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Placed by a layout instead of getLayout(): the full-screen container goes over the
		// window's content, so a full-screen view still has somewhere to show.
		if (customViewContainer.getParent() == layout && getParent() != contentView) {
			View root = getRootView().findViewById(android.R.id.content);
			if (root instanceof ViewGroup) {
				layout.removeView(customViewContainer);
				((ViewGroup) root).addView(customViewContainer, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}
}
