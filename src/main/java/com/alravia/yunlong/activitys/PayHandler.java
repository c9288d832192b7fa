/*
 * Drives the payment flow of ConfirmOrderActivity through messages. what 2 starts PayRunnable on a
 * new thread, what 1 receives the payment result string and acts on its status, and what 3 opens
 * MyOrderActivity and finishes the screen. Other codes are ignored.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alravia.yunlong.support.PayResult;

class PayHandler extends Handler {
	ConfirmOrderActivity activity;

	PayHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// Status "9000" and every status other than "8000" both open the order list and
			// finish; only "8000" keeps the user on this screen with a toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.navigateTo(MyOrderActivity.class);
				activity.finishActivity();
				Toast.makeText(activity, "支付成功",
						Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					activity.navigateTo(MyOrderActivity.class);
					activity.finishActivity();
					Toast.makeText(activity, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case 2: {
			PayRunnable payRunnable = new PayRunnable(this);
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;
		}
		case 3: {
			activity.navigateTo(MyOrderActivity.class);
			activity.finishActivity();
			break;
		}
		default:
			break;
		}
	}
}
