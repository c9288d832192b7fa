/*
 * Supplies date math for a month grid that starts on Sunday. Both weekday methods go through
 * weekday, which uses a cleared Calendar.
 */
package com.alravia.yunlong.support;

import java.util.Calendar;

/**
 * 日历计算。星期用 0-6 表示，0 是星期日，6 是星期六（日历网格从星期日开始）。
 * Months are 1-12.
 */
public class CalendarHelper {

	/** 是否闰年 */
	public boolean isLeapYear(int year) {
		// Century years need the 400 rule: 1900 is not a leap year, 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** 某月天数，month 为 1-12 */
	public int getDaysInMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 2:
			return isLeapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/** 某月 1 日是星期几（0 星期日 … 6 星期六） */
	public int getFirstWeekday(int year, int month) {
		return weekday(year, month, 1);
	}

	/** 某月最后一天是星期几（0 星期日 … 6 星期六） */
	public int getLastWeekday(int year, int month, int daysInMonth) {
		return weekday(year, month, daysInMonth);
	}

	private int weekday(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0-6. For example,
		// 2024-03-01, a Friday, gives 5.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
