/*
 * Handles the server's reply to confirming that a returned item was shipped. On success it shows a
 * toast, finishes the detail screen and brings MyReturnOrderActivity forward; otherwise it shows
 * the server's description as a toast. The activity's progress dialog, when one exists, is shown
 * on waiting and dismissed on finish, and a transport error shows the connection-failure string.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ConfirmDeliveryCallback extends HttpCallback {

    final MyReturnDetailActivity activity;

    ConfirmDeliveryCallback(MyReturnDetailActivity activity) {
        this.activity=activity;
    }

    public void handleConfirmResponse(RestResponse<AfterSale> response) {

        super.onSuccess(response);

        if (response.getIsSuccess()) {
            activity.showSessionAwareToast("确认发货成功");
            activity.finish();
            Intent intent = new Intent();
            intent.setClass(activity, MyReturnOrderActivity.class);
            // With CLEAR_TOP, any activities above an existing order list instance are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The raw object is cast without a check, so the HTTP layer must deliver a RestResponse.
        handleConfirmResponse((RestResponse) obj);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.http_connection_fail);
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
