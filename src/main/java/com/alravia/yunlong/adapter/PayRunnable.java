/*
 * Runs one Alipay payment with the owner's orderInfo and hands the result string back to the
 * owner's handler as a message with what = 1.
 */
package com.alravia.yunlong.adapter;

import android.app.Activity;
import android.os.Message;

class PayRunnable implements Runnable {

	final OrderPaymentHandler owner;

	PayRunnable(OrderPaymentHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 构造支付对象
		com.alipay.sdk.app.PayTask payTask = new com.alipay.sdk.app.PayTask((Activity) owner.owner.context);
		// 调用支付接口，获取支付结果
		String result = payTask.pay(owner.owner.orderInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.owner.handler.sendMessage(msg);

	}

}
