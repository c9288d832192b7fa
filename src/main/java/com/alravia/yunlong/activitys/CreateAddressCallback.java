/*
 * Handles the server reply to creating a receiver address for AddAddressActivity. It shows the
 * activity's progress dialog while waiting, closes the activity on success or shows the server's
 * message on failure, and dismisses the dialog when the request finishes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CreateAddressCallback extends HttpCallback {
    final AddAddressActivity activity;

    CreateAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(RestResponse<ReceiverAddress> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            activity.finish();
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }

    }

    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.error);

    }

    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * The result is cast without a check to a ReceiverAddress response; handleResponse then runs
     * the base onSuccess before acting on it.
     */
    public void onSuccess(Object obj) {
        handleResponse((RestResponse<ReceiverAddress>) obj);

    }

    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }
}
