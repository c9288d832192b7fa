/*
 * Runnable that makes the blocking Alipay PayTask.pay call with the activity's paymentInfo. It
 * posts the result string back as a what=1 message to activity.handler, so the result is handled
 * on that handler's thread.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTask2 implements Runnable {
    final PayHandler2 handler;

    PayTask2(PayHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask task2 = new PayTask(handler.activity);
        String result = task2.pay(handler.activity.paymentInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.activity.handler.sendMessage(msg);

    }

}
