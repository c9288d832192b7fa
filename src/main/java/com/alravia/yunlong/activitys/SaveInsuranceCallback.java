/*
 * Handles the reply to saving car insurance. On success it shows a confirmation toast, opens
 * CarInsuranceDetailActivity and finishes the current screen; on failure it shows the server
 * message. The progress dialog is shown while waiting and dismissed when the request finishes.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class SaveInsuranceCallback extends HttpCallback {
	final CarInsuranceActivity activity;
	
	SaveInsuranceCallback(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	public void handleSaveResponse(RestResponse<Object> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			activity.showSessionAwareToast("保存车险成功");
			Intent intent = new Intent();
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing detail screen in the
			// task. The finish call below then removes this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, CarInsuranceDetailActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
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
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleSaveResponse((RestResponse<Object>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
