package com.alravia.yunlong.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.support.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One week of a month calendar: seven cells, Sunday first (CalendarHelper's weekdays). Row
 * "week" (1-based) of the month is shown; its cells before the 1st or after the last day belong
 * to the previous or next month and are greyed.
 */
public class CalendarGridAdapter extends BaseAdapter {
	private Context context;
	private Resources resources;
	private CalendarHelper calendarHelper = new CalendarHelper();

	/**
	 * Day of month of each cell, as text, e.g. {"28","29","30","1","2","3","4"}.
	 */
	private String[] dates = new String[7];
	private int[] years = new int[7];
	private int[] months = new int[7];
	private int displayMonth;
	private int selectedIndex;

	/**
	 * @param year          the displayed year
	 * @param month         the displayed month, 1-12
	 * @param week          the row of that month to show, 1-based
	 * @param maxWeek       the month's number of rows (a row past it is not asked for)
	 * @param selectedIndex the column to select unless the row holds today, which is selected
	 *                      instead
	 * @param isFirstWeek   week == 1: the leading cells are the previous month's last days
	 */
	public CalendarGridAdapter(Context context, Resources resources, int year, int month,
			int week, int maxWeek, int selectedIndex, boolean isFirstWeek) {
		this.context = context;
		this.resources = resources;
		this.displayMonth = month;
		this.selectedIndex = selectedIndex;
		fillWeek(year, month, week);

		String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
		for (int i = 0; i < dates.length; i++) {
			if ((years[i] + "-" + months[i] + "-" + dates[i]).equals(today)) {
				this.selectedIndex = i;
			}
		}
	}

	private void fillWeek(int year, int month, int week) {
		int leadingDays = calendarHelper.getFirstWeekday(year, month);
		int daysInMonth = calendarHelper.getDaysInMonth(calendarHelper.isLeapYear(year), month);
		int prevYear = month == 1 ? year - 1 : year;
		int prevMonth = month == 1 ? 12 : month - 1;
		int nextYear = month == 12 ? year + 1 : year;
		int nextMonth = month == 12 ? 1 : month + 1;
		int daysInPrevMonth = calendarHelper.getDaysInMonth(calendarHelper.isLeapYear(prevYear), prevMonth);

		for (int i = 0; i < 7; i++) {
			int day = (week - 1) * 7 + i - leadingDays + 1;
			if (day < 1) {
				years[i] = prevYear;
				months[i] = prevMonth;
				day += daysInPrevMonth;
			} else if (day > daysInMonth) {
				years[i] = nextYear;
				months[i] = nextMonth;
				day -= daysInMonth;
			} else {
				years[i] = year;
				months[i] = month;
			}
			dates[i] = String.valueOf(day);
		}
	}

	public String[] getDates() {
		return dates;
	}

	/**
	 * The year of the cell at idx.
	 */
	public int getYear(int idx) {
		return years[idx];
	}

	/**
	 * The month (1-12) of the cell at idx.
	 */
	public int getMonth(int idx) {
		return months[idx];
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Selects the tapped day; the caller refreshes the grid.
	 */
	public void selectDay(int position) {
		this.selectedIndex = position;
	}

	@Override
	public int getCount() {
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
		}
		TextView dayText = (TextView) convertView.findViewById(R.id.tv_calendar_day);
		dayText.setText(dates[position]);
		// Both branches reset the background because the views are recycled.
		if (selectedIndex == position) {
			dayText.setSelected(true);
			dayText.setTextColor(Color.WHITE);
			dayText.setBackgroundResource(R.drawable.date_picker_button_bg_pressed);
		} else {
			dayText.setSelected(false);
			dayText.setTextColor(months[position] == displayMonth ? Color.BLACK : Color.GRAY);
			dayText.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
