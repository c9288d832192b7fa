/*
 * Lists the names in activity.regions for the city picker. The field is read afresh on every call,
 * so after the list is replaced, notifyDataSetChanged is enough to show it. Rows are recycled
 * through RegionViewHolder, and a row bound below the previous one slides up into place.
 */
package com.alravia.yunlong.activitys;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.MyRegion;

class RegionListAdapter extends BaseAdapter {

	/**
	 * Holds the position of the last bound row; it starts at 0, which keeps the animation off
	 * until a row past the first has been bound.
	 */
	private int lastPosition;
	final AddressCitySelectActivity activity;

	public RegionListAdapter(AddressCitySelectActivity addressCitySelectActivity, Context context) {
		this.activity = addressCitySelectActivity;
	}

	@Override
	public int getCount() {
		return this.activity.regions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.region_city_item, parent, false);
			RegionViewHolder newHolder = new RegionViewHolder(this);
			newHolder.textView = ((TextView) convertView.findViewById(R.id.textView1));
			convertView.setTag(newHolder);
		}
		RegionViewHolder holder = (RegionViewHolder) convertView.getTag();
		MyRegion item = (MyRegion) activity.regions.get(position);
		holder.textView.setText(item.getName());

		// Slide rows in when scrolling down the list
		if (lastPosition < position && lastPosition != 0) {
			ObjectAnimator
					.ofFloat(convertView, "translationY", new float[] { 2 * convertView.getHeight(), 0.0F })
					.setDuration(500L).start();
		}
		lastPosition = position;
		return convertView;
	}
}
