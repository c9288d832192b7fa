/*
 * Drives the resend button of ForgetPassword2Activity during a code cooldown. Each tick disables
 * the button, greys it and shows the whole seconds left, and onFinish restores the enabled white
 * style and the resend label. Duration and interval pass straight to CountDownTimer.
 */
package com.alravia.yunlong.activitys;

import android.os.CountDownTimer;

import com.alravia.yunlong.R;

public class CodeCountDownTimer extends CountDownTimer {
	
	ForgetPassword2Activity activity;
	
	public CodeCountDownTimer(ForgetPassword2Activity activity,long millisInFuture,long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity=activity;
	}

	@Override
	public void onFinish() {
		activity.resendButton.setText(activity.getString(R.string.resend));
		activity.resendButton.setEnabled(true);
		activity.resendButton
				.setBackgroundResource(R.drawable.button_rect);
		activity.resendButton.setTextColor(activity
				.getResources().getColor(R.color.white));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setEnabled(false);
		activity.resendButton
				.setBackgroundResource(R.drawable.button_disable_rect);
		activity.resendButton.setTextColor(activity
				.getResources().getColor(R.color.silver));
		// Integer division truncates, so 5900 ms left shows as 5 followed by the seconds label.
		activity.resendButton.setText(millisUntilFinished
				/ 1000
				+ activity.getString(R.string.second));
	}
}
