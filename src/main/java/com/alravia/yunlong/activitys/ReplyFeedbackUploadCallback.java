/*
 * Handles an image-upload reply for ReplyFeedbackActivity, showing the activity's progress dialog
 * while waiting and dismissing it when finished. On success the first result, as a string, is
 * appended to imageUrls, so that list grows only with uploads that returned an address. An empty
 * result, or an exception while reading it, shows a failure toast. An unsuccessful reply shows the
 * server's message.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

/**
* class ReplyFeedbackUploadCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class ReplyFeedbackUploadCallback extends HttpCallback {
	final ReplyFeedbackActivity activity;

	ReplyFeedbackUploadCallback(ReplyFeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.http_error);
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

	public void handleUploadResponse(RestResponse<Object> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			// The dialog is closed here, before the toast below, as well as in onFinished.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			try {
				String path = null;

				if (response.getResults() != null && response.getResults().size() > 0) {
					path = response.getResults().get(0).toString();
					// Addresses are appended in the order replies arrive. The delete listener
					// later removes them by the same position as the image lists.
					activity.imageUrls.add(path);
					activity.showSessionAwareToast("上传成功");
				} else {
					activity.showSessionAwareToast("上传失败");
				}
			} catch (Exception e) {
				activity.showSessionAwareToast("上传失败");
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onSuccess(Object s) {
		RestResponse<Object> response = (RestResponse<Object>) s;
		handleUploadResponse(response);
	}
}
