package com.alravia.yunlong.view;

/**
 * Told by a MyScrollView when it has been scrolled to the bottom of its content.
 */
public interface PullRefreshListener {

	public void onScrollBottom();
}
