package com.alravia.yunlong.view;

/**
 * Told by a PullToRefreshLayout when a pull is released past its threshold. The listener must
 * answer with finishRefresh(int) or finishLoadMore(int) once the work is done.
 */
public interface PullToRefreshListener {

	/** 下拉刷新 */
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/** 上拉加载更多 */
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
