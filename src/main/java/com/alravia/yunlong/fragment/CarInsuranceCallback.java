/*
 * Handles the reply to a car insurance lookup for PersonalFragment. onSuccess casts the reply to
 * RestResponse and hands it to handleInsuranceResult, which decides where to send the user. A
 * transport error shows a shared error toast instead. The fragment given to the constructor
 * receives every navigation and message call.
 */
package com.alravia.yunlong.fragment;

import com.google.gson.JsonSyntaxException;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.CarInsuranceActivity;
import com.alravia.yunlong.activitys.CarInsuranceDetailActivity;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

class CarInsuranceCallback extends HttpCallback {
		final PersonalFragment fragment;

		CarInsuranceCallback(PersonalFragment argFragment) {
			fragment = argFragment;
		}

		/**
		 * On a successful reply, a non-empty result list opens CarInsuranceDetailActivity and an
		 * empty one opens CarInsuranceActivity. An unsuccessful reply shows its message text
		 * instead.
		 */
		public void handleInsuranceResult(RestResponse<Object> result) {
			super.onSuccess(result);
			if (result.getIsSuccess()) {
				try {
					if (result.getResults().size() > 0) {
						fragment.navigateTo(CarInsuranceDetailActivity.class);
					} else {
						fragment.navigateTo(CarInsuranceActivity.class);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			} else {
				fragment.showMessage(result.getMsgDescript());
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);

			fragment.showToastRes(R.string.error_common);
		}

		@Override
		public void onFinished() {
			super.onFinished();
		}

		@Override
		public void onSuccess(Object result) {
			handleInsuranceResult((RestResponse<Object>) result);
		}

		@Override
		public void onWaiting() {
			super.onWaiting();
		}

	}
