/*
 * Loads the receiver address list for AddressMangerActivity and writes the first returned address
 * into the activity's name, phone and address views, switching which of its two layouts is
 * visible. onWaiting shows the activity's progress dialog and onFinished dismisses it. onSuccess
 * casts the raw result to RestResponse and passes it to handleResponse.
 */
package com.alravia.yunlong.activitys;

import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddressLoadCallback extends HttpCallback {
	final AddressMangerActivity activity;

	AddressLoadCallback(AddressMangerActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(RestResponse<ReceiverAddress> response) {
		// Calls the base onSuccess through super so the call does not loop back through this
		// class's own onSuccess override.
		super.onSuccess(response);
		if (response.getIsSuccess()) {
			// A non-empty list shows emptyAddressLayout and hides bottomButtonLayout, while a null
			// or empty list does the reverse; only the entry at index 0 is displayed.
			if ((response.getResults() != null) && (response.getResults().size() > 0)) {
				this.activity.emptyAddressLayout.setVisibility(View.VISIBLE);
				this.activity.bottomButtonLayout.setVisibility(View.GONE);
				activity.selectedAddress = new ReceiverAddress();
				activity.selectedAddress = ((ReceiverAddress) response.getResults().get(0));
				activity.receiverNameView.setText(activity.selectedAddress.getReceiverName());
				activity.receiverPhoneView.setText(activity.selectedAddress.getPhoneNumber());
				try {
					// addressInfo must hold a JSON object, and its province, city, county and
					// detail values are joined with no separator, so parts A, B, C and D display
					// as ABCD. A missing key or bad JSON throws JSONException, which is printed
					// and leaves the address view as it was.
					JSONObject addressJson = new JSONObject(activity.selectedAddress.getAddressInfo());
					StringBuilder addressBuilder = new StringBuilder();
					addressBuilder.append(addressJson.get("province").toString());
					addressBuilder.append(addressJson.get("city").toString());
					addressBuilder.append(addressJson.get("county").toString());
					addressBuilder.append(addressJson.get("detail").toString());
					activity.receiverAddressView.setText(addressBuilder.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				this.activity.emptyAddressLayout.setVisibility(View.GONE);
				this.activity.bottomButtonLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// A response flagged as failed shows its message through the activity's toast helper.
			this.activity.showSessionAwareToast(response.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		// Any transport error shows the fixed connection-error string resource.
		this.activity.showToastRes(R.string.data_connective_err);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((RestResponse) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (this.activity.progressDialog != null)
			this.activity.progressDialog.show();
	}
}
