package com.alravia.yunlong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滑动到底部的ScrollView。Tells the bottom listener each time the scroll arrives at the end of
 * the content.
 */
public class MyScrollView extends ScrollView {

	private PullRefreshListener bottomListener;
	private boolean atBottom;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBottomListener(PullRefreshListener listener) {
		this.bottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getChildCount() == 0) {
			return;
		}
		View content = getChildAt(0);
		boolean bottom = t + getHeight() >= content.getMeasuredHeight();
		// Reported once per arrival; scrolling away and back reports again.
		if (bottom && !atBottom && bottomListener != null) {
			bottomListener.onScrollBottom();
		}
		atBottom = bottom;
	}
}
