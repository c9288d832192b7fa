/*
 * Handles the result of the confirm-receipt PUT sent by OrderListAdapter.confirmReceipt. It shows
 * the adapter's progress dialog while waiting and dismisses it when finished. On success it
 * returns the user to MyOrderActivity with the activities above it cleared.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;

import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
 * 确认收货处理
 */
class ConfirmReceiptCallback extends HttpCallback {

    final OrderListAdapter adapter;

    ConfirmReceiptCallback(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the request produced a RestResponse<String>; any other result type
        // throws ClassCastException here.
        handleReceiptResponse((RestResponse<String>) o);
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        // Null until the adapter's showProgress has run, and confirmReceipt calls that before
        // sending.
        if (adapter.progressDialog != null) {
            adapter.progressDialog.show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
    }

    public void handleReceiptResponse(RestResponse<String> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            adapter.showToast("确认收货成功");
            Intent intent = new Intent();
            intent.setClass(adapter.context, MyOrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
        } else  {
            adapter.showToast(response.getMsgDescript());
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
    }

}
