/*
 * Handles the Alipay steps of BuyNowConfirmOrderActivity. Message 2 starts AlipayPayRunnable on a
 * new thread, message 1 parses the raw result string with PayResult, and message 3 opens
 * MyOrderActivity and closes this screen.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alravia.yunlong.support.PayResult;

class PaymentResultHandler2 extends Handler {
	final BuyNowConfirmOrderActivity activity;

	PaymentResultHandler2(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			PayResult payResult = new PayResult((String) message.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// Status "9000" and any unmatched status both open MyOrderActivity and finish the
			// screen, each with its own toast. Status "8000" only shows the "confirming" toast and
			// keeps the screen open.
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.navigateTo(MyOrderActivity.class);
				activity.finishActivity();
				Toast.makeText(activity, "支付成功", 0).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", 0).show();
			} else {
				activity.navigateTo(MyOrderActivity.class);
				activity.finishActivity();
				Toast.makeText(activity, "支付失败", 0).show();
			}
			break;
		case 2:
			AlipayPayRunnable payRunnable = new AlipayPayRunnable(
					this);
			new Thread(payRunnable).start();
			break;
		case 3:
			activity.navigateTo(MyOrderActivity.class);
			activity.finishActivity();
		}
	}
}
