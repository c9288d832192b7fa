/*
 * Opens ProductCommentListActivity for the product held by the adapter's activity, passing its id
 * as the "productId" extra. The id is read at click time, so it follows whatever product the
 * activity holds then.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.view.View;

class CommentMoreClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	
	CommentMoreClickListener(CommentAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("productId", adapter.activity.product.getId());
		intent.setClass(adapter.activity,
				ProductCommentListActivity.class);
		adapter.activity.startActivity(intent);
	}

}
