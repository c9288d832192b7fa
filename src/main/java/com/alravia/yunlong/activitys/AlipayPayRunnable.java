/*
 * Runs the blocking Alipay PayTask.pay call off the main thread, using the activity's remark as
 * the order string, then sends the raw result string to the activity's handler as message 1.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

class AlipayPayRunnable implements Runnable {

	final PaymentResultHandler2 handler;

	AlipayPayRunnable(PaymentResultHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(handler.activity);
		String result = alipay.pay(handler.activity.remark, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.activity.handler.sendMessage(msg);

	}

}
