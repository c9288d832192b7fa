/*
 * Message handler for MyOrderDetailActivity's payment flow, switching on msg.what. Code 2 starts a
 * PayTask2 on a new thread. Code 1 carries a payment result string, which PayTask2 posts to
 * activity.handler; it is parsed with PayResult and turned into a toast. Code 3 shows the string
 * in msg.obj as a toast. The handler is bound to the Looper of the thread that creates it, since
 * it uses Handler's no-argument constructor.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alravia.yunlong.support.PayResult;

class PayHandler2 extends Handler {
    final MyOrderDetailActivity activity;

    PayHandler2(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 shows the success toast and opens MyOrderActivity with
                // FLAG_ACTIVITY_CLEAR_TOP. 8000 only toasts that the result is being confirmed.
                // Any other status, null included, toasts failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(activity, MyOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                // The pay call blocks while it waits, so it runs on its own thread and leaves the
                // handler's thread free.
                PayTask2 task2 = new PayTask2(this);
                Thread thread = new Thread(task2);
                thread.start();
                break;

            }
            case 3: {
                String info = (String) msg.obj;
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                break;
            }


            default:
                break;
        }
    }


}
