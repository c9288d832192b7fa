/*
 * Feeds the insurance company list from the activity's companies, which InsuranceListCallback
 * fills, with each company's name centred in its own row. A new insurance_item view gets an
 * InsuranceViewHolder in its tag and recycled views reuse it, so the name view is looked up once
 * per row view.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InsuranceCompany;
import com.alravia.yunlong.view.HandyTextView;

class InsuranceListAdapter extends BaseAdapter {
	final CarInsuranceActivity activity;
	InsuranceListAdapter(CarInsuranceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.companies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, not a company id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.insurance_item, null);
			viewHolder = new InsuranceViewHolder(this);
			viewHolder.nameView = (HandyTextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(viewHolder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			viewHolder = (InsuranceViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}

		// Items are cast to InsuranceCompany, so companies must hold only that type.
		viewHolder.nameView.setText(((InsuranceCompany) activity.companies
				.get(position)).getName());
		viewHolder.nameView.setGravity(Gravity.CENTER);
		return convertView;
	}
}
