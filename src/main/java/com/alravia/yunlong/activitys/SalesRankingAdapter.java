/*
 * Binds the ranking rows in the activity's reports list to list items. That list is read on every
 * call, so code that changes it must call notifyDataSetChanged.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class SalesRankingAdapter extends BaseAdapter {

	final SalesRankingActivity activity;

	SalesRankingAdapter(SalesRankingActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.reports.size();
	}

	public Object getItem(int position) {
		return activity.reports.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 先判断缓冲池里有没有现成的Item视图
		// 如果convertView == null, 说明缓冲池里没有现成的;
		// 如果convertView != null说明缓冲池里有现成的;
		SalesRankingViewHolder holder;
		// A row is inflated and its holder built only when no recycled view is offered; the holder
		// then rides along in the view's tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.user_collect_item, null);
			holder = new SalesRankingViewHolder(this);
			holder.nameText = (HandyTextView) convertView.findViewById(R.id.collect_name_text);
			holder.saleQtyText = (HandyTextView) convertView.findViewById(R.id.money_text);
			holder.returnQtyText = (HandyTextView) convertView.findViewById(R.id.collect_status_text);
			convertView.setTag(holder); // 将构建好的Holder视图对象绑定到了convertView的Tag上，
										// 供下一次对象复用。
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (SalesRankingViewHolder) convertView.getTag(); // 取出绑定到convertView上的Holder视图对象
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// The name cell shows the product name, a space, then the SKU name. A row with a null
		// product, SKU, sale quantity or return quantity throws here.
		holder.nameText.setText(activity.reports.get(position).getProduct().getName() + " " + activity.reports.get(position).getProductSku().getSkuName());
		holder.saleQtyText.setText(activity.reports.get(position).getSaleQty().toString());
		holder.returnQtyText.setText(activity.reports.get(position).getReturnQty().toString());

		return convertView;
	}

}
