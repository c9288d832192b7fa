/*
 * Car-query tab with fence, position, track and insurance buttons. Every button passes the same
 * check first: the car query id and plate must both be non-empty, otherwise the activate-SIM toast
 * is shown. The first three buttons open activities. Insurance posts a JSON query through xUtils,
 * and QueryCarCallback, which receives this fragment, handles the reply asynchronously.
 */
package com.alravia.yunlong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.CarElectronicFenceActivity;
import com.alravia.yunlong.activitys.HistoryTrackActivity;
import com.alravia.yunlong.activitys.MyCarPositionActivity;
import com.alravia.yunlong.base.models.InsurancePolicy;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.http.RemoteServiceClient;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class QueryCarFragment extends BaseFragment implements View.OnClickListener {
    protected Button fenceButton;
    protected Button positionButton;
    protected Button trackButton;
    protected Button insuranceButton;

	/**
	 * Builds the same request as PersonalFragment's insurance query: userId and token in the URL
	 * path, and an InsurancePolicy holding only the plate, serialised with gson. Only the callback
	 * class differs.
	 */
	private void queryInsurancePolicy() {
		String url = RemoteServiceClient.SERVICE_IP_PORT + "/insurance-policy/query/1/" + app.customer.userId + "/" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		InsurancePolicy insuranceQuery = new InsurancePolicy();
		insuranceQuery.setLicensePlate(app.customer.getCarNo());
		params.setBodyContent(gson.toJson(insuranceQuery));

		x.http().post(params, new QueryCarCallback(QueryCarFragment.this));
	}

	@Override
	protected void initView() {
	}
	@Override
	protected void initData() {
	
	}

	@Override
	protected void bindListeners() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_fence:
			// For example, a plate with an empty query id gives the toast and no navigation. The
			// same condition is repeated for the position, track and insurance buttons.
			if (!StringUtils.isNotEmpty(app.customer.getCarQueryId()) || !StringUtils.isNotEmpty(app.customer.getCarNo())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else {
				navigateTo(CarElectronicFenceActivity.class);
			}
			break;
		case R.id.btn_position:
			if (!StringUtils.isNotEmpty(app.customer.getCarQueryId()) || !StringUtils.isNotEmpty(app.customer.getCarNo())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else {
				navigateTo(MyCarPositionActivity.class);
			}
			break;
		case R.id.btn_track:
			if (!StringUtils.isNotEmpty(app.customer.getCarQueryId()) || !StringUtils.isNotEmpty(app.customer.getCarNo())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else {
				navigateTo(HistoryTrackActivity.class);
			}
			break;
		case R.id.btn_query_insurance:
			if (!StringUtils.isNotEmpty(app.customer.getCarQueryId()) || !StringUtils.isNotEmpty(app.customer.getCarNo())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else {
				queryInsurancePolicy();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_query_car, container, false);
		
		positionButton = (Button)view.findViewById(R.id.btn_position);
		fenceButton = (Button)view.findViewById(R.id.btn_fence);
		trackButton = (Button)view.findViewById(R.id.btn_track);
		insuranceButton  = (Button)view.findViewById(R.id.btn_query_insurance);

		// All four buttons share this fragment as listener, so the order of registration does not
		// affect dispatch.
		insuranceButton.setOnClickListener(this);
		positionButton.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		fenceButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
