/*
 * Drives RegisterActivity's send-code button during a countdown. Each tick keeps the button
 * disabled in its greyed style and labels it with the whole seconds left. On finish the button
 * gets back its label, enabled state and colors, so a new code can be requested.
 */
package com.alravia.yunlong.activitys;

import android.os.CountDownTimer;

import com.alravia.yunlong.R;

/**
* class CaptchaCountDownTimer
* @extends CountDownTimer
* @package com.alravia.yunlong.activitys
*/
public class CaptchaCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;

	public CaptchaCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText(activity.getString(R.string.getverificationcode));
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setBackgroundResource(R.drawable.verification_code_selector);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(
				R.color.verification_button_color));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton
				.setBackgroundResource(R.drawable.verification_code_no_enable_selector);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(
				R.color.verification_button_no_enable_color));
		// Integer division truncates, so with 4999 ms left the label is 4 followed by the seconds
		// suffix.
		activity.sendCodeButton.setText(new StringBuilder()
				.append(millisUntilFinished / 1000).append(activity.getString(R.string.second))
				.toString());

	}

}
