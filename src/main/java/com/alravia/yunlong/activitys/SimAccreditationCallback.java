/*
 * Handles the reply that starts SIM accreditation. On success it loads the first result as a URL
 * into the activity's WebView, sets the customer status to 0 and caches the customer under
 * "authUser". A failed reply shows the server's description as a toast and closes the screen three
 * seconds later through DelayedFinishTask. The progress dialog follows the waiting and finish
 * events.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SimAccreditationCallback extends HttpCallback {

    final MySimAccreditationActivity activity;

    SimAccreditationCallback(MySimAccreditationActivity activity) {
        this.activity = activity;
    }

    public void handleAccreditationResponse(RestResponse<Object> response) {

        super.onSuccess(response);

        if (response.getIsSuccess()) {
            activity.accreditationUrl = response.getResults().get(0).toString();
            activity.webView.loadUrl(activity.accreditationUrl);
            activity.webView.setWebChromeClient(activity.chromeClient);
            // A non-null status is what BuyPackageClickListener requires before it allows an
            // online purchase.
            activity.app.customer.setStatus(0);
            activity.app.cache.put("authUser",activity.app.customer);
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
            // The wait runs on a new thread, so this callback returns at once and the toast stays
            // visible until the screen closes.
            new Thread(new DelayedFinishTask(this)).start();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleAccreditationResponse((RestResponse) obj);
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
