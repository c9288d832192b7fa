/*
 * Receives the vehicle GPS query for the electronic fence screen and places the car marker at the
 * first position of the first GpsModel. The showProgress flag is fixed at construction. It decides
 * whether this callback shows the activity's progressDialog in onWaiting and dismisses it in
 * onCancelled and onFinished. With false, the dialog is never touched.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.base.models.dc.GpsModel;
import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.http.HttpCallback;

import org.xutils.common.Callback;

class CarFenceCallback extends HttpCallback {
	final CarElectronicFenceActivity activity;

	private final boolean showProgress;

	CarFenceCallback(CarElectronicFenceActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	public void handleGpsResponse(RestResponse<GpsModel> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			Points gpsData = new Points();
			// The marker moves only for a non-empty result whose first GpsModel has at least one
			// point, and that model's online flag is passed along. Every other successful reply
			// shows the no-position toast instead.
			if (result.getResults() != null && !result.getResults().isEmpty()
					&& result.getResults().get(0) != null
					&& result.getResults().get(0).getGpsDatas() != null
					&& result.getResults().get(0).getGpsDatas().length > 0) {
				if (result.getResults().get(0) != null) {
					gpsData = ((GpsModel) result.getResults().get(0))
							.getGpsDatas()[0];

					activity.showCarMarker(gpsData,
							((GpsModel) result.getResults().get(0))
									.getIsOnLine());
				}
			} else {
				activity.showSessionAwareToast("暂无车辆位置");
			}
		} else if (result.getMsgCode().equals("ERR_04001")) {
			activity.showSessionAwareToast("暂无车辆位置");
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
		}

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		super.onCancelled(cex);
		if (showProgress) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.act_error_occured);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (showProgress) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleGpsResponse((RestResponse<GpsModel>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (showProgress) {
			if (activity.progressDialog != null) {
				activity.progressDialog.show();
			}
		}
	}
}
