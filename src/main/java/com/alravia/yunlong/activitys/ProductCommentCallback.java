/*
 * Appends each page of product comments to ProductCommentListActivity.comments, shows the list and
 * notifies the adapter, and sets noMoreData once the loaded count equals the server total. An
 * empty successful page changes nothing, a failed reply shows the server message and a transport
 * error shows the network toast.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ProductCommentCallback extends HttpCallback {
	final ProductCommentListActivity activity;
	
	ProductCommentCallback(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<Comment> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			if(response.getResults() != null && response.getResults().size() > 0){
				activity.commentList.setVisibility(View.VISIBLE);
				activity.comments.addAll(response.getResults());
				activity.commentAdapter.notifyDataSetChanged();
				// Paging stops only on an exact match, for example 30 comments loaded of a total
				// of 30.
				if(activity.comments.size() == response.getTotalRecord()) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable t, boolean isOnCallback) {
		super.onError(t, isOnCallback);
		activity.showToastRes(R.string.network_or_timeout);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse<Comment>)result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
