/*
 * Watches a RegisterActivity text field and enables the register button only while that text has
 * at least six characters and the trimmed phone number is valid. In every other case the button is
 * disabled and greyed. The before and after callbacks only log.
 */
package com.alravia.yunlong.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alravia.yunlong.R;

/**
* class RegisterTextWatcher
* @implements TextWatcher
* @package com.alravia.yunlong.activitys
*/
class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		Log.d(RegisterActivity.TAG, "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Log.d(RegisterActivity.TAG, "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(RegisterActivity.TAG, "onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
		// s is the watched field's text, while the phone number is read separately. For example, a
		// five-character entry keeps the button off even when the phone number is valid.
		if (s.length() >= 6
				&& activity.isValidPhone(activity.phoneInput.getText().toString().trim())) {
			activity.registerButton.setEnabled(true);
			activity.registerButton.setBackgroundResource(R.drawable.register_selector);
		} else {
			activity.registerButton.setEnabled(false);
			activity.registerButton.setBackgroundResource(R.color.verification_button_no_enable_color);
		}
	}
}
