package com.alravia.yunlong.activitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the activity's expiryDateText as year-month-day.
 */
class DatePickListener implements DatePickerDialog.OnDateSetListener {
	final ComplaintsDateHolder holder;

	DatePickListener(ComplaintsDateHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Month is zero-based; pad single-digit months with a leading zero
		if (monthOfYear + 1 < 10) {
			// Example: monthOfYear 2 with dayOfMonth 5 gives "-03-5". The day is never padded.
			holder.activity.expiryDateText.setText(new StringBuilder().append(year)
					.append("-").append("0").append(monthOfYear + 1).append("-")
					.append(dayOfMonth).toString());
		} else {
			holder.activity.expiryDateText.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1)
					.append("-").append(dayOfMonth).toString());
		}
	}
}
