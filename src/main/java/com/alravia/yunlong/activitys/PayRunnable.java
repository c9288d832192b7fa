/*
 * Runs the blocking PayTask.pay call with the activity's remark, then sends the result string as
 * message 1 to the activity's handler.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	PayHandler handler;

	PayRunnable(PayHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(handler.activity);
		String result = alipay.pay(handler.activity.remark, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.activity.handler.sendMessage(msg);
	}
}
