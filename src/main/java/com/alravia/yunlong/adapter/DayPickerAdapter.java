/*
 * Feeds a six-cell grid of number labels, either 1 to 6 or 7 to 12, and highlights one selected
 * cell. Today's date is read once in the no-arg constructor. computeSelectedIndex maps the current
 * month onto a cell index that getView uses to highlight that cell.
 */
package com.alravia.yunlong.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.support.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayPickerAdapter extends BaseAdapter {
	private boolean loaded = false;
	private int mode;
	private static String defaultTag = "ZzL";
	private int yearValue = 0;
	private int monthValue = 0;
	private int dayValue = 0;
	private int startDay = 0;
	private int endDay = 0;
	private int todayValue = 0;
	private CalendarHelper listener = null;
	private Resources resources = null;
	private Drawable highlightDrawable = null;
	/**
	 * Always six labels, one per grid cell. getCount returns this length.
	 */
	private String[] dayLabels = new String[6];
	/**
	 * The unpadded pattern makes today look like "2024-3-7", so splitting on "-" gives the year at
	 * index 0 and the month at index 1.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	private Context context;
	private int selectedPosition = -1;

	private String todayText = "";
	private String yearText = "";
	private String monthText = "";
	private String dayText = "";
	private String startYearText = "";
	private String endYearText = "";

	private String dateText = "";
	private String labelText = "";
	private int selectedIndex = -1;
	private int firstIndex = 0;
	private int lastIndex = 0;
	private int currentMonth = 0;
	private int startMonth = 0;
	private int endMonth = 0;
	private int startYear = 0;
	private int endYear = 0;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public String[] getDayLabels() {
		return dayLabels;
	}

	/**
	 * Maps the current month onto a cell index and stores it for getView. For example, month 4
	 * gives index 3, showing "4" in the 1 to 6 set, and month 9 gives 9 - 7 = 2, showing "9" in
	 * the 7 to 12 set.
	 */
	public int computeSelectedIndex() {
		int month = Integer.parseInt(monthText);
		if (month <= 6) {
			selectedIndex = month - 1;
		} else {
			selectedIndex = month - 7;
		}
		return selectedIndex;
	}

	/**
	 * The label set depends only on endYearText, taken from the constructor's endYear, and the
	 * year argument is not read. For example, endYear 9 fills 7 to 12 and endYear 3 fills 1 to 6.
	 */
	public void fillDayLabels(int year) {
		// 结束值大于 6 时填 7~12，否则填 1~6
		for (int i = 0; i < dayLabels.length; i++) {
			if (Integer.parseInt(endYearText) > 6) {
				this.dayLabels[i] = String.valueOf(i + 7);
			} else {
				this.dayLabels[i] = String.valueOf(i + 1);
			}

		}
	}

	public DayPickerAdapter(Context context, Resources resources,
			int startYear, int endYear, int mode) {
		// this() must run first so today's year and month strings exist before any label or
		// selection is computed.
		this();
		this.context = context;
		this.resources = resources;
		this.mode = mode;
		this.startYearText = String.valueOf(startYear);
		this.endYearText = String.valueOf(endYear);
		fillDayLabels(Integer.parseInt(startYearText));
	}

	public DayPickerAdapter() {
		this.todayText = dateFormat.format(new Date());
		this.yearText = todayText.split("-")[0];
		this.monthText = todayText.split("-")[1];

		this.currentMonth = Integer.parseInt(this.monthText);
	}

	@Override
	public int getCount() {
		return dayLabels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the label text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.day_grid_view_item, null);

		}
		TextView tvMonth = (TextView) convertView
				.findViewById(R.id.tv_day_item);
		tvMonth.setText(dayLabels[position]);
		// Both branches set selection, colour and background because a recycled view may still
		// carry the highlight from another cell.
		if (selectedIndex == position) {
			tvMonth.setSelected(true);
			tvMonth.setTextColor(Color.WHITE);
			tvMonth.setBackgroundResource(R.drawable.date_picker_button_bg_pressed);
		} else {
			tvMonth.setSelected(false);
			tvMonth.setTextColor(Color.WHITE);
			tvMonth.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
