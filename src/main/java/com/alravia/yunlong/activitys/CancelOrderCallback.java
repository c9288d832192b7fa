/*
 * Handles the server's reply to cancelling an order from MyOrderDetailActivity. On success it
 * shows a toast, finishes the detail screen and starts MyOrderActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. That flag brings an existing order list to the top and drops the
 * screens above it. Otherwise it shows the server's message. The progress dialog spans the
 * request, and transport errors show the http_error string.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CancelOrderCallback extends HttpCallback<RestResponse<String>> {
    final MyOrderDetailActivity activity;

    CancelOrderCallback(MyOrderDetailActivity activity) {
        this.activity = activity;
    }


    public void handleResponse(RestResponse<String> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            activity.showSessionAwareToast("取消订单成功");
            // finish only schedules the end of this activity, so it can still be used to start the
            // next one on the following lines.
            activity.finish();
            Intent intent = new Intent();
            intent.setClass(activity, MyOrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);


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
