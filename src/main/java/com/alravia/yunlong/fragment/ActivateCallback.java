/*
 * Reports an activation request's progress and outcome on a ServiceManagementFragment. The
 * fragment's progress dialog is shown while the request waits and dismissed when it finishes.
 * Transport errors become the http_error toast. A completed response is passed from onSuccess to
 * handleActivateResult, which shows a success message or a failure message.
 */
package com.alravia.yunlong.fragment;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class ActivateCallback extends HttpCallback {

    final ServiceManagementFragment fragment;

    ActivateCallback(ServiceManagementFragment fragment)
    {
        this.fragment = fragment;
    }


    public void onWaiting() {
        super.onWaiting();
        // The null check lets the callback run before the fragment has created its dialog.
        if (fragment.progressDialog != null)
            fragment.progressDialog.show();
    }

    public void onFinished() {
        super.onFinished();
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }

    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable,b);
        fragment.showToastRes(R.string.http_error);
    }

    public void handleActivateResult(RestResponse<Object> t) {
        super.onSuccess(t);
        if(t.getIsSuccess()){
            fragment.showMessage("激活成功");
        }else {
            // The failure message has the server's description text appended to it.
            fragment.showMessage("激活失败" + t.getMsgDescript());
        }
    }

    public void onSuccess(Object obj) {
        // This is an unchecked cast, so any object other than a RestResponse throws
        // ClassCastException here.
        handleActivateResult((RestResponse)obj);
    }
}
