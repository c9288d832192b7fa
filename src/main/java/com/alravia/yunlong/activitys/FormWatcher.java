/*
 * Keeps ForgetPassword3Activity's submit button enabled only while both the password and confirm
 * inputs are non-empty, as judged by the activity's isEmptyInput. The check runs in
 * afterTextChanged and reads both fields each time, so one instance can watch either field. The
 * other callbacks only log.
 */
package com.alravia.yunlong.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alravia.yunlong.R;

class FormWatcher implements TextWatcher{
	ForgetPassword3Activity activity;
	
	FormWatcher(ForgetPassword3Activity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(ForgetPassword3Activity.TAG, "afterTextChanged");
		// Either field being empty is enough to disable and grey the button; both need text for
		// the white enabled style.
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

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(ForgetPassword3Activity.TAG, "onTextChanged:" + s + "--" + start + "-"
				+ before + "-" + count);
	}
	
}
