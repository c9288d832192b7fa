/*
 * Reacts to a month tap in ActivateStatisticsActivity. It marks the month selected and updates the
 * title, then sets startDate and endDate to the first and last day of that month in displayYear.
 * Finally it clears the shown records and reloads statistics.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class MonthClickListener implements AdapterView.OnItemClickListener {
	
	ActivateStatisticsActivity activity;
	
	MonthClickListener(ActivateStatisticsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.adapter.setSelectedIndex(position);
		activity.adapter.notifyDataSetChanged();
		activity.monthTitle.setText(activity.displayYear + "年"
				+ activity.dayLabels[position] + "月");
		Integer selectedMonth = Integer
				.valueOf(activity.dayLabels[position]);
		Calendar calendar = Calendar.getInstance();
		// Day 0 is overwritten by the next line before the calendar recomputes, so label "3" gives
		// the 1st of March at 00:00:00.
		calendar.set(activity.displayYear, selectedMonth - 1, 0, 0, 0, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		activity.startDate = DateUtils.DATE_FORMAT.format(calendar.getTime());
		activity.endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(selectedMonth, activity.displayYear));
		// Clearing and refreshing before the load keeps the previous month's rows off screen while
		// the new ones arrive.
		activity.records.clear();
		activity.recordAdapter.notifyDataSetChanged();
		activity.loadActivateStatistics();
	}
}
