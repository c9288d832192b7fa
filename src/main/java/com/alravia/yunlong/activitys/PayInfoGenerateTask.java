/*
 * Asks the payment service for an order string for the chosen package and hands the outcome to the
 * activity handler. It must run off the main thread because the xUtils postSync call blocks until
 * the reply arrives. On success it stores the returned string in activity.orderNo and records it
 * in the static pendingOrders map that BuyPackageClickListener checks for reuse, then sends
 * message 2 to start payment. Any failure sends message 3 with text for a toast.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alravia.yunlong.R;
import com.alravia.yunlong.http.RemoteServiceClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

class PayInfoGenerateTask implements Runnable {

    final MySimDepositActivity activity;
    private final String packageName;
    private final String changeFlow;
    private final String amount;
    private final String packageId;

    PayInfoGenerateTask(MySimDepositActivity activity, String packageName, String changeFlow,
                        String amount, String packageId) {
        this.activity = activity;
        this.packageName = packageName;
        this.changeFlow = changeFlow;
        this.amount = amount;
        this.packageId = packageId;
    }

    @Override
    public void run() {

        JSONObject jsonObject = new JSONObject();
        // A failing put is only logged, so the request is still sent with whatever fields were set
        // before it.
        try {
            jsonObject.put("orderInfo", activity.buildOrderInfo(packageName, changeFlow, amount));
            jsonObject.put("orderType", "1");
            jsonObject.put("loginId", activity.app.customer.loginId);
            jsonObject.put("packageName", packageName);
            jsonObject.put("packageId", packageId);
            jsonObject.put("amount", amount);
            jsonObject.put("changeFlow", changeFlow);
            jsonObject.put("cardType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The user id and the session token travel in the URL path, while the body carries the
        // order fields as JSON.
        RequestParams params = new RequestParams(RemoteServiceClient.SERVICE_IP_PORT +
                "/payment/generate/payInfo/" + activity.app.customer.userId + "/" + activity.app.customer.token);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());

        try {
            String res = x.http().postSync(params, String.class);
            JSONObject resObject = new JSONObject(res);
            if (resObject.getBoolean("isSuccess")) {
                JSONArray jsonArray = resObject.getJSONArray("results");
                // Each element overwrites orderNo, so ["A","B"] leaves "B"; an empty array keeps
                // the previous orderNo.
                for (int i = 0; i < jsonArray.length(); i++) {

                    String item = jsonArray.getString(i);
                    activity.orderNo = item;

                }
                MySimDepositActivity.pendingOrders.put("packageId", packageId);
                MySimDepositActivity.pendingOrders.put("payInfo", activity.orderNo);
                MySimDepositActivity.pendingOrders.put("loginId", activity.app.customer.loginId);
                // The time is stored as a Long in milliseconds; BuyPackageClickListener parses it
                // back through toString to apply its 30-minute window.
                MySimDepositActivity.pendingOrders.put("time", System.currentTimeMillis());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = activity.orderNo;
                activity.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = resObject.getString("msgDescript");
                activity.handler.sendMessage(msg);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Message msg = new Message();
            msg.what = 3;
            msg.obj = activity.getString(R.string.http_error);
            activity.handler.sendMessage(msg);
        }
    }
}
