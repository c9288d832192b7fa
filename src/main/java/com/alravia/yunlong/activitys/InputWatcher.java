/*
 * Enables ForgetPassword1Activity's submit button with the normal style while the watched input
 * has text, and disables and greys it once the text is empty. Only onTextChanged acts; the other
 * two callbacks just log to the activity's tag.
 */
package com.alravia.yunlong.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alravia.yunlong.R;

class InputWatcher implements TextWatcher{
	
	ForgetPassword1Activity activity;
	
	InputWatcher(ForgetPassword1Activity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(ForgetPassword1Activity.TAG, "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d(ForgetPassword1Activity.TAG, "beforeTextChanged:" + s + "-" + start + "-"
				+ count + "-" + after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The log line includes the full text and the change offsets.
		Log.d(ForgetPassword1Activity.TAG, "onTextChanged:" + s + "--" + start + "-"
				+ before + "-" + count);
		// A single character is enough to enable the button; the text's format is not checked
		// here.
		if (s.length() > 0) {
			activity.submitButton.setEnabled(true);
			activity.submitButton
					.setBackgroundResource(R.drawable.button_rect);
			activity.submitButton.setTextColor(activity
					.getResources().getColor(R.color.white));
		} else {
			activity.submitButton.setEnabled(false);
			activity.submitButton
					.setBackgroundResource(R.drawable.button_disable_rect);
			activity.submitButton.setTextColor(activity
					.getResources().getColor(R.color.silver));
		}
	}
}
