/*
 * Loads the insurance companies. Each element of a successful response is parsed with the
 * activity's Gson into an InsuranceCompany and appended to companies, and the list adapter is then
 * notified. A failure shows the server message, a transport error shows a generic toast, and the
 * progress dialog stays up for the whole request.
 */
package com.alravia.yunlong.activitys;

import com.google.gson.JsonSyntaxException;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InsuranceCompany;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;

class InsuranceListCallback extends HttpCallback {
	final CarInsuranceActivity activity;

	InsuranceListCallback(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	public void handleCompanyListResponse(RestResponse<Object> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			try {
				if (result.getResults().size() > 0) {
					// The elements are wrapped in a JSONArray so each one can be turned into a
					// string for Gson. Companies are appended, so a second response adds to the
					// list instead of replacing it.
					JSONArray jsonArr = new JSONArray(result.getResults());
					for (int i = 0; i < result.getResults().size(); i++) {
						InsuranceCompany company = activity.gson.fromJson(jsonArr
								.get(i).toString(), InsuranceCompany.class);
						activity.companies.add(company);
					}
					activity.companyAdapter.notifyDataSetChanged();
					for (int i = 0; i < activity.companies.size(); i++) {						
						if (activity.selectedCompany.equals(activity.companies.get(i).getName())) {
							break;
						}
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
		handleCompanyListResponse((RestResponse<Object>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
