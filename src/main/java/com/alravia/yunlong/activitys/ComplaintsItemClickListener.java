/*
 * Reacts to a tap in the month selector. It marks the month as selected, retitles the screen and
 * sets startDate and endDate to that month's bounds, then clears the complaints and loads them
 * again.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class ComplaintsItemClickListener implements AdapterView.OnItemClickListener {
	final ComplaintsStatisticsActivity activity;

	ComplaintsItemClickListener(ComplaintsStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		activity.monthAdapter.setSelectedIndex(position);
		activity.monthAdapter.notifyDataSetChanged();
		activity.titleText.setText(activity.viewYear + "年"
				+ activity.monthLabels[position] + "月");
		Integer month = Integer.valueOf(activity.monthLabels[position]);

		// Query range: first to last day of the selected month
		Calendar c = Calendar.getInstance();
		// Calendar fields are resolved only when read, so the DAY_OF_MONTH 1 set next overrides
		// the day 0 given here. A label of "3" gives month index 2 and day 1.
		c.set(activity.viewYear, month - 1, 0, 0, 0, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		activity.startDate = DateUtils.DATE_FORMAT.format(c.getTime());
		activity.endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(month,
				activity.viewYear));

		// The list must be cleared first, because ComplaintsCallback appends each response to it.
		activity.complaints.clear();
		activity.loadComplaints();
	}
}
