/*
 * Feeds the complaint statistics list from the activity's complaints, which ComplaintsCallback
 * fills. Each row shows a merchant name and three counts. Rows use the view holder pattern: a
 * freshly inflated complaint_item view gets a ComplaintsViewHolder in its tag, and recycled views
 * reuse that holder, so findViewById runs once per row view.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReportComplaint;
import com.alravia.yunlong.view.HandyTextView;

class ComplaintsAdapter extends BaseAdapter {

	final ComplaintsStatisticsActivity activity;

	ComplaintsAdapter(ComplaintsStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.complaints.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.complaints.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplaintsViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.complaint_item, null);
			viewHolder = new ComplaintsViewHolder(this);
			viewHolder.merchantNameView = (HandyTextView) convertView
					.findViewById(R.id.merchant);
			viewHolder.complaintQtyView = (HandyTextView) convertView
					.findViewById(R.id.complaints_qty);
			viewHolder.complaintYesView = (HandyTextView) convertView
					.findViewById(R.id.complaint_yes);
			viewHolder.complaintNoView = (HandyTextView) convertView
					.findViewById(R.id.complaint_no);

			convertView.setTag(viewHolder);
			// Verbose logs under the tag lr tell inflated rows apart from recycled ones.
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			viewHolder = (ComplaintsViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}

		// Each count is turned to text with toString, so every ReportComplaint needs non-null
		// counts; a null count would throw here while the row is bound.
		viewHolder.merchantNameView.setText(((ReportComplaint) activity.complaints
				.get(position)).getMerchantName());
		viewHolder.complaintQtyView.setText(((ReportComplaint) activity.complaints
				.get(position)).getComplaintQty().toString());
		viewHolder.complaintYesView.setText(((ReportComplaint) activity.complaints
				.get(position)).getComplaintQtyY().toString());
		viewHolder.complaintNoView.setText(((ReportComplaint) activity.complaints
				.get(position)).getComplaintQtyN().toString());
		return convertView;
	}

}
