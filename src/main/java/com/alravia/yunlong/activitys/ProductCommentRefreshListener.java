/*
 * Drives paging for the comment list. Pull-to-refresh clears the comments and reloads from the
 * start, while load-more asks for the next page only until noMoreData is set.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

class ProductCommentRefreshListener implements PullToRefreshListener {
	final ProductCommentListActivity activity;
	
	ProductCommentRefreshListener(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		activity.comments.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.loadComments();
		// finishRefresh is called right after the request starts, not when its reply arrives.
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if(!activity.noMoreData) {
			activity.loadComments();
		}
		pullToRefreshLayout.finishLoadMore(0);
	}
}
