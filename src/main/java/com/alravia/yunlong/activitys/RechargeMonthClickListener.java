/*
 * Handles a tap on a month in RechargeStatisticsActivity's calendar grid. It highlights the month,
 * updates the title, and stores the first and last day of that month as startTime and endTime. It
 * then clears the loaded records and calls loadRecharge for the new range.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class RechargeMonthClickListener implements AdapterView.OnItemClickListener {
	final RechargeStatisticsActivity activity;
	
	RechargeMonthClickListener(RechargeStatisticsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;//当前点击项的position
		activity.calendarAdapter.setSelectedIndex(position);
		activity.calendarAdapter.notifyDataSetChanged();
		
		activity.monthTitle.setText(activity.displayYear + "年" + activity.monthLabels[position] + "月");

		// monthLabels entries must be numeric strings; otherwise Integer.valueOf throws
		// NumberFormatException.
		Integer month = Integer.valueOf(activity.monthLabels[position]);
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so label "3" gives index 2. The day of 0 set here is
		// overwritten by the next line, which sets the 1st, giving the first of March in
		// displayYear.
		calendar.set(activity.displayYear, month-1, 0, 0, 0, 0);
		calendar.set(Calendar.DATE, 1);
		activity.startTime = DateUtils.DATE_FORMAT.format(calendar.getTime());
		activity.endTime = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(month,activity.displayYear));
		// Records are cleared and the adapter notified before loading, so the pages the callback
		// appends belong only to the new month.
		activity.records.clear();
		activity.listAdapter.notifyDataSetChanged();
		activity.loadRecharge();
	}

}
