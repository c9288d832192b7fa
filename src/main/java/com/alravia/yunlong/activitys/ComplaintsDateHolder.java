package com.alravia.yunlong.activitys;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Click handler of the expiry date field: opens a date picker on today, and DatePickListener
 * writes the picked date back.
 */
class ComplaintsDateHolder implements View.OnClickListener {
	final CarInsuranceActivity activity;

	ComplaintsDateHolder(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickListener(this), c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
