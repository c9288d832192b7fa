/*
 * When a day in the week strip is tapped, marks it selected, writes the date into the label, and
 * sets startTime and endTime to that day's first and last second. It then clears the rows and asks
 * the activity for a new report.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class SalesDailyStatisticsDayClickListener implements AdapterView.OnItemClickListener {

	final SalesDailyStatisticsActivity activity;

	SalesDailyStatisticsDayClickListener(SalesDailyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(SalesDailyStatisticsActivity.TAG, "day:" + activity.weekDates[position]);
		activity.selectedIndex = position;
		activity.dayAdapter.selectDay(position);
		activity.dayAdapter.notifyDataSetChanged();

		activity.dateText.setText(activity.dayAdapter.getYear(activity.selectedIndex) + "年"
				+ activity.dayAdapter.getMonth(activity.selectedIndex) + "月"
				+ activity.weekDates[position] + "日");
		int day = Integer.valueOf(activity.weekDates[position]);
		Calendar start = Calendar.getInstance();
		// The adapter's month is 1-based, hence the minus one for Calendar. For day 5 of month 3,
		// the start is 5 March at 00:00:00 and the end is the same day at 23:59:59.
		start.set(activity.dayAdapter.getYear(activity.selectedIndex), activity.dayAdapter.getMonth(activity.selectedIndex)-1,
				day, 0, 0, 0);
		start.set(Calendar.DAY_OF_MONTH, day);
		activity.startTime = DateUtils.DATE_TIME_FORMAT.format(start.getTime());

		Calendar end = Calendar.getInstance();
		end.set(activity.dayAdapter.getYear(activity.selectedIndex), activity.dayAdapter.getMonth(activity.selectedIndex)-1,
				day, 23, 59, 59);
		end.set(Calendar.DAY_OF_MONTH, day);
		activity.endTime = DateUtils.DATE_TIME_FORMAT.format(end.getTime());

		// Rows are cleared before the request so the new report is not appended to the previous
		// day's rows.
		activity.reportSales.clear();
		activity.reportAdapter.notifyDataSetChanged();
		activity.requestSalesReport();
	}

}
