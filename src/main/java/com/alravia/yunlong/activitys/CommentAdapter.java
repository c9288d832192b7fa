/*
 * Binds the product detail activity's comments list to rows inflated from comment_info_template,
 * and keeps each row's child views in a CommentViewHolder stored as the view tag. Each row shows a
 * user name or a fixed anonymous label, the content, a date and SKU line read from the comment's
 * SKU JSON, a read-only rating and a photo grid built from the photo JSON array. The last row also
 * shows a "more" layout, whose click goes to a new CommentMoreClickListener. The adapter reads
 * activity.comments directly, so the activity has to call notifyDataSetChanged after it changes
 * that list.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.UrlImageAdapter;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.GridViewForScrollView;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentAdapter extends BaseAdapter {
	final ProductDetailsActivity activity;
	CommentAdapter(ProductDetailsActivity activity){
		super();
		this.activity = activity;
	}
	public int getCount() {
	    return activity.comments.size();
	}
	
	public Object getItem(int position) {
	    return activity.comments.get(position);
	}

	public long getItemId(int position) {
	    return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
	    // A fresh row looks up its child views once and keeps them in the holder, and a recycled
	    // row gets them back from its tag. This only works because setTag runs after all the
	    // lookups.
	    if(convertView == null  ) {
	        convertView = View.inflate(activity, R.layout.comment_info_template,null);
	        holder = new CommentViewHolder(this);
			holder.avatarImage = (CircleImageView) 
					convertView.findViewById(R.id.comment_avatar_image);
			holder.userNameText = (HandyTextView) 
					convertView.findViewById(R.id.comment_user_name);
			holder.contentText = (HandyTextView) 
					convertView.findViewById(R.id.comment_content);
			holder.infoText = (HandyTextView) 
					convertView.findViewById(R.id.comment_info);
			holder.photoGrid = (GridViewForScrollView) 
					convertView.findViewById(R.id.comment_img_grid);
			holder.moreLayout = (LinearLayout)
					convertView.findViewById(R.id.comment_more_layout);
			holder.ratingBar = (RatingBar) 
					convertView.findViewById(R.id.comment_rating_bar);
			convertView.setTag(holder);
	    }else {
	    	holder = (CommentViewHolder) convertView.getTag();
	        Log.v("lr", "getView " + position + " " + convertView);
	    }
    	// A flag of 0 shows the fixed anonymous label in place of the comment's user info.
    	if(activity.comments.get(position).getFlag() == 0){
    		holder.userNameText.setText("匿名用户");
    	}else{
    		holder.userNameText.setText(activity.comments.get(position).getUserInfo());
    	}
		holder.contentText.setText(activity.comments.get(position).getContent());
		String skuInfo = activity.comments.get(position).getSkuInfo();
		// The avatar is reset to the placeholder drawable with a gray border of width 1 on every
		// bind, so a recycled row never keeps another comment's avatar.
		holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.picture_r));
		holder.avatarImage.setBorderColor(activity.getResources().getColor(R.color.gray));
		holder.avatarImage.setBorderWidth(1);
		// If any JSON fails to parse, the date and SKU line, the rating and the photos are cleared.
		try {
			List<String> photos = new ArrayList<String>();
			// The SKU JSON needs a skuName key, or getString throws JSONException and the catch
			// branch runs.
			JSONObject skuInfoJObj = new JSONObject(skuInfo);
			String createTime = DateUtils.DATE_TIME_FORMAT.format(activity.comments.get(position).getCreateTime());
			holder.infoText.setText(createTime+" "+
					"规格:"+skuInfoJObj.getString("skuName"));
			holder.ratingBar.setIsIndicator(true);
			// Star count and rating are both set to the score, so a score of 4 shows four full
			// stars, and setIsIndicator stops the user from changing it.
			holder.ratingBar.setNumStars(activity.comments.get(position).getScore());
			holder.ratingBar.setRating(activity.comments.get(position).getScore());
			// The photo field holds a JSON array of image strings. A null photo leaves the list
			// empty and hides the grid.
			if(activity.comments.get(position).getPhoto() != null){
				JSONArray jsonArray = new JSONArray(activity.comments.get(position).getPhoto());
				for(int i=0;i<jsonArray.length();i++){
					photos.add(jsonArray.getString(i));
				}
			}
			if(photos != null && photos.size() >0){
				holder.photoGrid.setVisibility(View.VISIBLE);
				// A new UrlImageAdapter is built on every bind. Taps on its photos go to the
				// activity, which acts as the item click listener.
				UrlImageAdapter adapter = new UrlImageAdapter(activity,photos);
				holder.photoGrid.setOnItemClickListener(activity);
				holder.photoGrid.setAdapter(adapter);
			}else{
				holder.photoGrid.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			holder.infoText.setText("");
			holder.ratingBar.setRating(0);
			holder.photoGrid.setVisibility(View.GONE);
			e.printStackTrace();
		}
		// Only the last position shows the "more" layout, so with 5 comments only position 4 shows
		// it. Every other row hides it again, so a recycled last row does not keep it visible.
		if(position == activity.comments.size()-1){
			holder.moreLayout.setVisibility(View.VISIBLE);
			holder.moreLayout.setOnClickListener(new CommentMoreClickListener(this));
		}else{
			holder.moreLayout.setVisibility(View.GONE);
		}
	    return convertView;
	}
}
