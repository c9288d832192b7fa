/*
 * When a month is tapped, marks it selected, labels it, and sets startDate and endDate to that
 * month's bounds. It then clears the ranking rows and reloads them.
 */
package com.alravia.yunlong.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.support.DateUtils;

import java.util.Calendar;

class SalesRankingMonthClickListener implements AdapterView.OnItemClickListener {

	final SalesRankingActivity activity;

	SalesRankingMonthClickListener(SalesRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		activity.monthAdapter.setSelectedIndex(position);
		activity.monthAdapter.notifyDataSetChanged();

		activity.monthLabel.setText(activity.shownYear + "年" + activity.monthValues[position] + "月");

		Integer month = Integer.valueOf(activity.monthValues[position]);
		Calendar calendar = Calendar.getInstance();
		// Day 0 is overwritten by the next line before Calendar computes the time, so the start is
		// the first of the month at 00:00:00.
		calendar.set(activity.shownYear, month - 1, 0, 0, 0, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		activity.startDate = DateUtils.DATE_TIME_FORMAT.format(calendar.getTime());

		Calendar calendarMax = Calendar.getInstance();
		calendarMax.clear();
		calendarMax.set(activity.displayYear, month - 1, 1, 23, 59, 59);
		// getActualMaximum gives the month's length, for example 29 for February of a leap year,
		// so endDate is that last day at 23:59:59.
		int maxDay = calendarMax.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendarMax.set(Calendar.DAY_OF_MONTH, maxDay);
		activity.endDate = DateUtils.DATE_TIME_FORMAT.format(calendarMax.getTime());

		activity.reports.clear();
		activity.rankingAdapter.notifyDataSetChanged();
		activity.loadSales();
	}

}
