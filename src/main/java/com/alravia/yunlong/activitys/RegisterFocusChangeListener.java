/*
 * Validates the phone number when the phone field is not focused. If RegisterActivity accepts the
 * number, the send-code button is enabled in its normal style. Otherwise the button is disabled in
 * the greyed style and an error toast appears.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;

/**
* class RegisterFocusChangeListener
* @implements View.OnFocusChangeListener
* @package com.alravia.yunlong.activitys
*/
class RegisterFocusChangeListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	RegisterFocusChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Tests the phone field's own focus rather than v or hasFocus. The check therefore runs
		// whenever this listener fires while the phone field is unfocused, and the input is
		// trimmed before validation.
		if (!activity.phoneInput.hasFocus()) {
			String phoneNumber = activity.phoneInput.getText().toString().trim();
			if (activity.isValidPhone(phoneNumber)) {
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setBackgroundResource(R.drawable.verification_code_selector);
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(
						R.color.verification_button_color));
			} else {
				activity.showToastRes(R.string.noticePhoneNumberError);
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.verification_code_no_enable_selector);
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(
						R.color.verification_button_no_enable_color));
			}
		}
	}

}
