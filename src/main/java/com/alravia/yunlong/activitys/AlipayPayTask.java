/*
 * Runs the Alipay SDK payment for the activity's orderNo on a worker thread, then posts the result
 * string to the activity handler as message 1 so it can be parsed.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

class AlipayPayTask implements Runnable {

    final PaymentResultHandler handler;

    AlipayPayTask(PaymentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(handler.activity);
        String result = alipay.pay(handler.activity.orderNo, true);

        Message msg = new Message();

        msg.what = 1;
        msg.obj = result;

        handler.activity.handler.sendMessage(msg);
    }
}
