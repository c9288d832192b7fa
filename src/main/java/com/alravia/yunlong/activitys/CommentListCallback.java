/*
 * Appends one page of comments from the server to ProductDetailsActivity's comment list and
 * refreshes that list and its header. A failed reply shows the server message through the
 * session-aware toast, and a network error shows a fixed string resource.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CommentListCallback extends HttpCallback{
	final ProductDetailsActivity activity;
	CommentListCallback(ProductDetailsActivity activity){
		super();
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	public void handleCommentResponse(RestResponse<Comment> res){
		super.onSuccess(res);
		if(res.getIsSuccess()){
			// A successful reply with no results leaves the list, its visibility and the header
			// untouched.
			if(res.getResults() != null && res.getResults().size() >0){
				activity.commentListView.setVisibility(View.VISIBLE);
				activity.comments.addAll(res.getResults());
				
				// The height is fixed after the new comments join the backing list, and the
				// adapter is notified afterwards.
				activity.fixListViewHeight(activity.commentListView);
				activity.commentAdapter.notifyDataSetChanged();
				// The header shows the server's total record count, not the number of comments
				// loaded so far.
				activity.commentHeaderText.setText("商品评价("+res.getTotalRecord()+")");
			}
		}else{
			activity.showSessionAwareToast(res.getMsgDescript());
		}
	}
	
	@Override
	public void onSuccess(Object t) {
		this.handleCommentResponse((RestResponse<Comment>)t);
	}
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		activity.showToastRes(R.string.http_failure_error);
	}
	
	@Override
	public void onWaiting() {
		super.onWaiting();
	}
	
	@Override
	public void onFinished() {
		super.onFinished();
	}
}
