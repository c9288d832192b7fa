/*
 * Receives the activity's payment messages on the looper of the thread that created it. Message 2
 * starts an AlipayPayTask on a new thread. Message 1 carries that task's result string back and is
 * turned into a toast. Message 3 shows the text it carries.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alravia.yunlong.support.PayResult;

class PaymentResultHandler extends Handler {

    final MySimDepositActivity activity;

    PaymentResultHandler(MySimDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultInfo = payResult.getResultStatus();
                String resultStatus = resultInfo;
                // Only the status compared with "9000" clears pendingOrders, so after any other
                // outcome the same order can still be reused within its 30-minute window.
                if (TextUtils.equals(resultStatus, "9000")) {
                    MySimDepositActivity.pendingOrders.clear();
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                // The SDK call blocks, so it gets its own thread rather than running inside this
                // handler.
                Runnable payRunnable = new AlipayPayTask(this);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            }
            case 3: {
                Toast.makeText(activity, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
