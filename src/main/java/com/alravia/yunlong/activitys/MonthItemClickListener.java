/*
 * Handles a tap on a month in the procurement statistics calendar. It marks the cell as selected,
 * updates the title, sets startDate and endDate to that month's first and last day, clears the
 * loaded reports and requests them again.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
	final ProcurementStatisticsActivity activity;
	
	MonthItemClickListener(ProcurementStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.calendarAdapter.setSelectedIndex(position);
		activity.calendarAdapter.notifyDataSetChanged();
		activity.dateTitleText.setText(activity.displayYear+"年"+activity.cellLabels[position]+"月");
		// The cell label is parsed as the month number, so a label that is not numeric throws
		// NumberFormatException.
		Integer month = Integer.valueOf(activity.cellLabels[position]);
		// report range: first to last day of the chosen month
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. The day given here is replaced by 1 on the
		// next line before getTime computes the date, so label 3 gives 1 March of displayYear.
		c.set(activity.displayYear, month -1 , 0, 0, 0, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		activity.startDate = DateUtils.DATE_FORMAT.format(c.getTime());
		activity.endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(month,
				activity.displayYear));
		// The list is cleared before loading so that the new month's reports replace the old ones
		// rather than being appended after them.
		activity.reportList.clear();
		activity.purchaseAdapter.notifyDataSetChanged();
		activity.loadReports();
	}
}
