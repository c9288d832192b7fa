package com.alravia.yunlong.activitys;

import android.widget.RatingBar;

import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.GridViewForScrollView;
import com.alravia.yunlong.view.HandyTextView;

/**
 * Per-row view cache for ProductCommentAdapter, including the photo grid, which gets a new image adapter
 * whenever a row has photos.
 */
public class ProductCommentViewHolder {
	CircleImageView avatarView;
	HandyTextView userNameView;
	HandyTextView contentView;
	HandyTextView skuTextView;
	RatingBar ratingBar;
	GridViewForScrollView photoGrid;
	final ProductCommentAdapter adapter;
	
	public ProductCommentViewHolder(ProductCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
