/*
 * Fetches a car's latest GPS position for MyCarPositionActivity. It passes the first point of the
 * first result, along with that result's online flag, to showCarMarker. Missing data, or the
 * server code ERR_04001, shows a no-position toast, and any other failure shows the server's
 * message. The refresh flag given at construction decides whether this request drives the progress
 * dialog. When it is true, the dialog is shown while waiting and dismissed on finish or cancel.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.base.models.dc.GpsModel;
import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.http.HttpCallback;

import org.xutils.common.Callback.CancelledException;

class GpsPositionCallback extends
        HttpCallback<RestResponse<GpsModel>> {
    final MyCarPositionActivity activity;
    /**
     * When false, this callback never touches progressDialog.
     */
    private final boolean refresh;

    GpsPositionCallback(MyCarPositionActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void handleResponse(
            RestResponse<com.alravia.yunlong.base.models.dc.GpsModel> response) {
        super.onSuccess(response);
        if (response.getIsSuccess()) {
            Points point = new Points();
            // Each link is checked in order, so the reads at index 0 below cannot fail on null or
            // empty data.
            if (response.getResults() != null && !response.getResults().isEmpty()
                    && response.getResults().get(0) != null
                    && response.getResults().get(0).getGpsDatas() != null
                    && response.getResults().get(0).getGpsDatas().length > 0) {
                if (response.getResults().get(0) != null) {
                    point = response.getResults().get(0).getGpsDatas()[0];
                    activity.showCarMarker(point, response.getResults().get(0).getIsOnLine());
                }

            } else {
                activity.showSessionAwareToast("暂无车辆位置");
            }
        } else if (response.getMsgCode().equals("ERR_04001")) {
            activity.showSessionAwareToast("暂无车辆位置");

        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }

    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (refresh && activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(RestResponse<com.alravia.yunlong.base.models.dc.GpsModel> response) {
        handleResponse(response);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (refresh && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.network_error);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        super.onCancelled(cex);
        if (refresh && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

}
