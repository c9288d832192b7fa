/*
 * Caches the child views of one comment row, so CommentAdapter looks them up once per inflated
 * view. The adapter fills each field right after inflating and reads them back from the view tag
 * when the row is reused.
 */
package com.alravia.yunlong.activitys;

import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.GridViewForScrollView;
import com.alravia.yunlong.view.HandyTextView;

public class CommentViewHolder
{
	final CommentAdapter adapter;
	public CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
	CircleImageView avatarImage;
	HandyTextView userNameText;
	HandyTextView contentText;
	HandyTextView infoText;
	GridViewForScrollView photoGrid;
	LinearLayout moreLayout;
	RatingBar ratingBar;
}
