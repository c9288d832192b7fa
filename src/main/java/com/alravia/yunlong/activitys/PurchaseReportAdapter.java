/*
 * Shows ProcurementStatisticsActivity.reportList as purchase_item rows. Each row has the product
 * name with the SKU name, the sale quantity and the return quantity. Row views are found once when
 * a row is inflated and kept in a PurchaseReportViewHolder set as the view tag, so recycled rows
 * skip the lookups. The list is shared with ProcurementReportCallback, which appends pages to it,
 * and MonthItemClickListener, which clears it.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class PurchaseReportAdapter extends BaseAdapter {
	final ProcurementStatisticsActivity activity;
	
	PurchaseReportAdapter(ProcurementStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.reportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PurchaseReportViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.purchase_item, null);
			holder = new PurchaseReportViewHolder(this);
			holder.productNameView = (HandyTextView) convertView.findViewById(R.id.purchase_product_name);
			holder.saleQtyView = (HandyTextView) convertView.findViewById(R.id.purchase_sale_qty);
			holder.returnQtyView = (HandyTextView) convertView.findViewById(R.id.purchase_return_qty);
			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (PurchaseReportViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// Product, SKU, sale quantity and return quantity all have to be non-null, because each is
		// dereferenced directly.
		holder.productNameView.setText(activity.reportList.get(position).getProduct().getName()+" "+activity.reportList.get(position).getProductSku().getSkuName());
		holder.saleQtyView.setText(activity.reportList.get(position).getSaleQty().toString());
		holder.returnQtyView.setText(activity.reportList.get(position).getReturnQty().toString());
		return convertView;
	}

}
