/*
 * Handles the server reply for ReturnProductActivate records on ActivatedRecordActivity. A
 * successful reply with at least one record shows the list, fills it from the first record and
 * keeps that record's merchant id on the activity. A successful reply with no records hides the
 * list and shows the footer. An unsuccessful reply shows the server's message, and a transport
 * error shows the generic HTTP error string after the base handling.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.base.models.SerProductActivate;
import com.alravia.yunlong.http.HttpCallback;

/**
* class ActivatedRecordCallback
* @extends HttpCallback
* @package com.alravia.yunlong.activitys
*/
class ActivatedRecordCallback extends HttpCallback {
	final ActivatedRecordActivity activity;

	ActivatedRecordCallback(ActivatedRecordActivity activity) {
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
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	/**
	 * Only the first record is used, however many arrive. A null or empty result list takes the
	 * footer branch instead.
	 */
	public void handleResponse(RestResponse<SerProductActivate> response) {
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			if (response.getResults() != null && response.getResults().size() > 0) {
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.firstText.setText(response.getResults().get(0).getMerchantName());
				activity.secondText.setText(activity.dateFormat.format(response.getResults().get(0)
						.getCreateTime()));
				// Written only when a record exists, so an empty reply leaves the activity's
				// previous merchant id in place.
				activity.merchantId = response.getResults().get(0).getMerchantId();
			} else {
				activity.listLayout.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onSuccess(Object s) {
		// Unchecked cast: the base callback delivers the body as Object, and erasure means the
		// element type is not verified here.
		RestResponse<SerProductActivate> response = (RestResponse<SerProductActivate>) s;
		handleResponse(response);
	}
}
