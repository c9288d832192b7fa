/*
 * Watches the code input of ForgetPassword2Activity and keeps its next button in step. Any
 * non-empty text enables the button with the normal style, and empty text disables and greys it.
 * The before and after callbacks only log to the activity's tag.
 */
package com.alravia.yunlong.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alravia.yunlong.R;

class CodeWatcher implements TextWatcher{
	
	ForgetPassword2Activity activity;
	
	CodeWatcher(ForgetPassword2Activity activity){
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(ForgetPassword2Activity.TAG, "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Logs the full current text along with the change offsets.
		Log.d(ForgetPassword2Activity.TAG, "beforeTextChanged:" + s + "-" + start + "-"
				+ count + "-" + after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(ForgetPassword2Activity.TAG, "onTextChanged:" + s + "--" + start + "-"
				+ before + "-" + count);
		// Length is checked on every change, so deleting the last character disables the button at
		// once.
		if (s.length() > 0) {
			activity.nextButton.setEnabled(true);
			activity.nextButton
					.setBackgroundResource(R.drawable.button_rect);
			activity.nextButton.setTextColor(activity
					.getResources().getColor(R.color.white));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton
					.setBackgroundResource(R.drawable.button_disable_rect);
			activity.nextButton.setTextColor(activity
					.getResources().getColor(R.color.silver));
		}
	}
}
