/*
 * Binds ProductCommentListActivity's comments list to rows of the comment_item layout, reading the
 * list directly on every call, so list changes appear only after the adapter is notified. Each row
 * shows the user name, a read-only rating, the content, the creation time with the SKU name, and
 * an optional photo grid. Row views are recycled through a ProductCommentViewHolder kept as the
 * view's tag.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.UrlImageAdapter;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.GridViewForScrollView;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductCommentAdapter extends BaseAdapter {
	final ProductCommentListActivity activity;
	
	ProductCommentAdapter(ProductCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCommentViewHolder holder;
		// A new row looks up its child views once and stores them in the holder; a recycled row
		// takes them back from its tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.comment_item, null);
			holder = new ProductCommentViewHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.comment_user_avatar);
			holder.userNameView = (HandyTextView) convertView.findViewById(R.id.comment_user_name);
			holder.contentView = (HandyTextView) convertView.findViewById(R.id.comment_content);
			holder.skuTextView = (HandyTextView) convertView.findViewById(R.id.comment_time_sku);
			holder.photoGrid = (GridViewForScrollView) convertView.findViewById(R.id.comment_photo_grid);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_score);
			convertView.setTag(holder);
		} else {
			holder = (ProductCommentViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// flag 0 marks an anonymous comment
		if(activity.comments.get(position).getFlag() == 0) {
			holder.userNameView.setText("匿名用户");
		} else {
			holder.userNameView.setText(activity.comments.get(position).getUserInfo());
		}
		holder.ratingBar.setIsIndicator(true);
		// The star count is set to the score itself, so a score of 3 shows three full stars rather
		// than three of a fixed five.
		holder.ratingBar.setNumStars(activity.comments.get(position).getScore());
		holder.ratingBar.setRating(activity.comments.get(position).getScore());
		holder.contentView.setText(activity.comments.get(position).getContent());
		String skuInfo = activity.comments.get(position).getSkuInfo();
		// Every row gets the default profile photo; no user picture is loaded here.
		holder.avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_profile_photo));
        holder.avatarView.setBorderColor(activity.getResources().getColor(R.color.textGrey));  
        holder.avatarView.setBorderWidth(1);
        // Any JSONException, from a skuInfo without "skuName" or a malformed photo array, blanks
        // the whole time-and-spec line (the time included) and hides the photo grid.
        try {
			List<String> imgList = new ArrayList<String>();
			JSONObject json = new JSONObject(skuInfo);
			String time = DateUtils.DATE_TIME_FORMAT.format(activity.comments.get(position).getCreateTime());
			holder.skuTextView.setText(time+" "+"规格:"+json.getString("skuName"));
			// photo holds a JSON array of image addresses
			if(activity.comments.get(position).getPhoto() != null) {
				JSONArray array = new JSONArray(activity.comments.get(position).getPhoto());
				for(int i=0;i<array.length();i++) {
					imgList.add(array.getString(i));
				}
			}
			// Both branches set visibility because a recycled row may still show the previous
			// comment's grid; a fresh UrlImageAdapter is built for each bind.
			if(imgList != null && imgList.size()>0) {
				holder.photoGrid.setVisibility(View.VISIBLE);
				UrlImageAdapter adapter = new UrlImageAdapter(activity, imgList);
				// Taps on a photo go to the activity as the grid's item click listener.
				holder.photoGrid.setOnItemClickListener(activity);
				holder.photoGrid.setAdapter(adapter);
			} else {
				holder.photoGrid.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.skuTextView.setText("");
			holder.photoGrid.setVisibility(View.GONE);
		}
		return convertView;
	}

}
