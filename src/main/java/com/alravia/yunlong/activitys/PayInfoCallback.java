/*
 * Fetches the payment string for an order, stores it in activity.paymentInfo, and sends a what=2
 * message to activity.handler to start the payment. Failures show the server's message, transport
 * errors show http_error, and the progress dialog spans the request.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class PayInfoCallback extends HttpCallback<RestResponse<String>> {
    final MyOrderDetailActivity activity;

    PayInfoCallback(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<String> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {

            // paymentInfo has to be set before the message goes out, because PayTask2 reads it
            // from the activity rather than from msg.obj.
            activity.paymentInfo = response.getResults().get(0);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = activity.paymentInfo;
            activity.handler.sendMessage(msg);
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(RestResponse<String> response) {
        handleResponse(response);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.http_error);
    }

}
