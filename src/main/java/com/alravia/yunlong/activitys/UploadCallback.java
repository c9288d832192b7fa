/*
 * Handles the reply to one photo upload from the order evaluation screen. A successful reply with
 * results appends the first result to photoUrls as the photo's network address and shows a success
 * toast. An empty or unreadable result shows a failure toast and adds nothing. The progress dialog
 * is shown while the request waits and dismissed when it finishes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class UploadCallback extends HttpCallback {
	final OrderEvaluationActivity activity;
	
	UploadCallback(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<Object> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			try{
				if(response.getResults() != null && response.getResults().size()>0) {
					// Only the first result is used, and DeletePhotoListener relies on photoUrls
					// growing by exactly one for each successful upload.
					String photoUrl = response.getResults().get(0).toString();
					activity.photoUrls.add(photoUrl);
					activity.showSessionAwareToast("上传成功");
				} else {
					activity.showSessionAwareToast("上传失败");
				}
			} catch(Exception e) {
				activity.showSessionAwareToast("上传失败");
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}
	
	@Override
	public void onError(Throwable t, boolean flag) {
		super.onError(t, flag);
		activity.showToastRes(R.string.network_or_timeout);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse<Object>)result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if(activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
