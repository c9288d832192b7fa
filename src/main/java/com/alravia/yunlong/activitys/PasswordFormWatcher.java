/*
 * Enables ForgetPassword3Activity's submit button only when both the password and confirm inputs
 * have text, using the activity's isEmptyInput; otherwise it is disabled and greyed. Both fields
 * are read each time, so one instance serves whichever field changed.
 */
package com.alravia.yunlong.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alravia.yunlong.R;

class PasswordFormWatcher implements TextWatcher{
	
	ForgetPassword3Activity activity;
	
	PasswordFormWatcher(ForgetPassword3Activity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(ForgetPassword3Activity.TAG, "afterTextChanged");
		// The background and text colour follow the enabled state, so a disabled button shows
		// silver text on the disabled background.
		if (activity.isEmptyInput(
				activity.passwordInput)
				|| activity.isEmptyInput(
						activity.confirmInput)) {
			activity.submitButton.setEnabled(false);
			activity.submitButton
					.setBackgroundResource(R.drawable.button_disable_rect);
			activity.submitButton.setTextColor(activity
					.getResources().getColor(R.color.silver));
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitButton
					.setBackgroundResource(R.drawable.button_rect);
			activity.submitButton.setTextColor(activity
					.getResources().getColor(R.color.white));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d(ForgetPassword3Activity.TAG, "beforeTextChanged:" + s + "-" + start + "-"
				+ count + "-" + after);
	}

	/**
	 * The button is updated only after the edit is applied, in afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
