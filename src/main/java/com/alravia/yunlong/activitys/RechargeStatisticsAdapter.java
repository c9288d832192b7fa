/*
 * Feeds the activity's records list to a ListView, one row per record showing its name, merchant
 * name, quantity and money. Count, items and row contents all read activity.records at the moment
 * the list asks, so the adapter always reflects that list's current contents. Positions double as
 * item ids.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

/**
* class RechargeStatisticsAdapter
* @extends BaseAdapter
* @package com.alravia.yunlong.activitys
*/
class RechargeStatisticsAdapter extends BaseAdapter {
	final RechargeStatisticsActivity activity;

	RechargeStatisticsAdapter(RechargeStatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeViewHolder holder;
		// A row is inflated only when no recycled view is offered. Its four text views are looked
		// up once and kept in a RechargeViewHolder stored as the row's tag.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.recharge_listview_item, null);
			holder = new RechargeViewHolder(this);
			holder.nameView = (HandyTextView) convertView.findViewById(R.id.tv_detail);
			holder.merchantNameView = (HandyTextView) convertView.findViewById(R.id.tv_merchant_name);
			holder.qtyView = (HandyTextView) convertView.findViewById(R.id.tv_qty);
			holder.moneyView = (HandyTextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			// Recycled rows take the holder from their tag and skip the view lookups.
			holder = (RechargeViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// All four texts are rebound on every call because a recycled row still shows the previous
		// record. getQty and getMoney are turned to text with toString, so neither may be null.
		holder.merchantNameView.setText(activity.records.get(position).getMerchantName());
		holder.qtyView.setText(activity.records.get(position).getQty().toString());
		holder.moneyView.setText(activity.records.get(position).getMoney().toString());
		holder.nameView.setText(activity.records.get(position).getName());
		return convertView;
	}
}
