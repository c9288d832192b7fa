/*
 * Fills the car insurance detail screen from the first record of the response. It writes text
 * views from that record and copies the same values into activity.policy. The record is read with
 * org.json, so a missing required key throws JSONException, which is printed and ends processing;
 * any views and policy fields set before that point keep their new values. The progress dialog is
 * shown while the request runs and dismissed when it finishes.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Paint;

import com.google.gson.JsonSyntaxException;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InsuranceDetailCallback extends HttpCallback {
	final CarInsuranceDetailActivity activity;

	InsuranceDetailCallback(CarInsuranceDetailActivity activity) {
		this.activity = activity;
	}

	public void handleDetailResponse(RestResponse<Object> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			try {
				if (result.getResults().size() > 0) {
					List<String> typeDatas = new ArrayList<String>();

					// The result list is wrapped in a JSONArray, and the string form of its first
					// element is parsed again as a JSONObject. Any later elements are ignored.
					JSONArray jsonArr = new JSONArray(result.getResults());
					JSONObject jsonObject = new JSONObject(jsonArr.get(0)
							.toString());
					// Views are filled from these fields: insurerText gets the formatted expiry
					// time, policyNoText the licence plate, startDateText the holder name and
					// endDateText the company name.
					activity.insurerText.setText(activity.dateFormat
							.format(new Date(jsonObject.getLong("expiredTime"))));
					activity.policyNoText.setText(jsonObject
							.getString("licensePlate").toString());
					activity.startDateText.setText(jsonObject
							.getString("policyHolderName").toString());
					activity.endDateText.setText(jsonObject
							.getString("companyName").toString());
					// phoneText shows remarks only when the key is present. It is then underlined,
					// drawn in the theme colour and made clickable, with the activity as its
					// listener.
					if (jsonObject.has("remarks")
							&& jsonObject.getString("remarks") != null) {
						activity.phoneText.setText(jsonObject
								.getString("remarks").toString());
						activity.phoneText.setTextColor(activity.getResources().getColor(R.color.main_theme_color));
						activity.phoneText.getPaint().setFlags(
								Paint.UNDERLINE_TEXT_FLAG); // 下划线
						activity.phoneText.getPaint().setAntiAlias(true);
						activity.phoneText.setOnClickListener(activity);
					}

					// The type field holds a JSON array string of codes. Each code from 0 to 5
					// appends its label and a semicolon, and every raw code, known or not, is kept
					// in typeDatas. Example: ["0","2"] yields "交强险;车辆损失险" once the last separator
					// is cut.
					String type = jsonObject.getString("type").toString();
					JSONArray typesJsonArray = new JSONArray(type);
					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < typesJsonArray.length(); j++) {
						typeDatas
								.add(typesJsonArray.getString(j).toString());
						if (typesJsonArray.getString(j).toString().equals("0")) {
							sb.append("交强险;");
						}
						if (typesJsonArray.getString(j).toString().equals("1")) {
							sb.append("全车盗抢险;");
						}
						if (typesJsonArray.getString(j).toString().equals("2")) {
							sb.append("车辆损失险;");
						}
						if (typesJsonArray.getString(j).toString().equals("3")) {
							sb.append("车上人员责任险;");
						}
						if (typesJsonArray.getString(j).toString().equals("4")) {
							sb.append("第三方责任险;");
						}
						if (typesJsonArray.getString(j).toString().equals("5")) {
							sb.append("其他;");
						}
					}
					// Drop the trailing separator
					String types = sb.length() > 0 ? sb.toString().substring(0,
							sb.length() - 1) : "";
					activity.premiumText.setText(types);
					activity.policy.setTypes(typeDatas);
					activity.policy.setPolicyHolderName(jsonObject.getString("policyHolderName").toString());
					if (jsonObject.has("insurancePolicyNo")) {
						activity.policy.setInsurancePolicyNo(jsonObject
								.getString("insurancePolicyNo"));
					}
					// insurancePolicyId is read as an int and widened to long.
					activity.policy.setInsurancePolicyId((long) jsonObject
							.getInt("insurancePolicyId"));
					activity.policy.setCompanyId(jsonObject
							.getInt("companyId"));
					activity.policy.setCompanyName(jsonObject
							.getString("companyName").toString());
					activity.policy.setLicensePlate(jsonObject
							.getString("licensePlate").toString());
					if (jsonObject.has("remarks")
							&& jsonObject.getString("remarks") != null) {
						activity.policy.setRemarks(jsonObject
								.getString("remarks").toString());
					}
					// The epoch milliseconds are formatted and the text is parsed back with the
					// same dateFormat. The stored expiry is therefore cut down to the precision
					// that format keeps.
					try {
						String expiredTimeStr = activity.dateFormat
								.format(new Date(jsonObject
										.getLong("expiredTime")));
						Date expiredTime = activity.dateFormat
								.parse(expiredTimeStr);
						activity.policy.setExpiredTime(expiredTime);
					} catch (ParseException e) {
						e.printStackTrace();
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
		handleDetailResponse((RestResponse<Object>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}
}
