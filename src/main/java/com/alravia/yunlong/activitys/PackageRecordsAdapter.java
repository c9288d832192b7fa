/*
 * Lists the SIM package change records held in MySimPackageActivity.records, one package_item_my
 * row each, and reuses rows through a PackageRecordViewHolder stored in the view tag. Each row
 * shows the package name, a validity span and the amount with a yuan sign. The span runs from the
 * activation date to an end date found by adding the record's validity in months.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ChangePackageRecords;
import com.alravia.yunlong.view.HandyTextView;

import java.util.GregorianCalendar;

class PackageRecordsAdapter extends BaseAdapter {
	final MySimPackageActivity activity;
	
	PackageRecordsAdapter(MySimPackageActivity activity) {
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
		PackageRecordViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.package_item_my, null);
			holder = new PackageRecordViewHolder(this);
			holder.packageNameView = (HandyTextView) convertView.findViewById(R.id.record_package_name);
			holder.validityView = (HandyTextView) convertView.findViewById(R.id.record_validity);
			holder.amountView = (HandyTextView) convertView.findViewById(R.id.record_amount);
			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (PackageRecordViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// end date = activation date plus the validity in months
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(activity.records.get(position).getActivateTime());
		// Calendar.add clamps to the month's length, so an activation on 31 January with a
		// validity of 1 ends on the last day of February.
		cal.add(GregorianCalendar.MONTH, activity.records.get(position).getValidity());
		cal.set(cal.get(GregorianCalendar.YEAR), cal.get(GregorianCalendar.MONTH), cal.get(GregorianCalendar.DAY_OF_MONTH));
		holder.packageNameView.setText(activity.records.get(position).getPackageName().toString());
		// Both dates use the activity's dateFormat, so the start and end of the span are shown in
		// the same format.
		holder.validityView.setText("有效期限： "+activity.dateFormat.format(activity.records.get(position).getActivateTime())+" 至 "+activity.dateFormat.format(cal.getTime()));
		// The amount has to be non-null because toString is called on it. The text ends with a
		// comma and a space.
		holder.amountView.setText("¥"+activity.records.get(position).getAmount().toString()+", ");
		return convertView;
	}

}
