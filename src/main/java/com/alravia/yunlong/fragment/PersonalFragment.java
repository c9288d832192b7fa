/*
 * Personal tab with three buttons: profile, car binding and insurance. Clicks are dispatched by
 * view id. The insurance button sends a request only when the customer has both a non-empty car
 * query id and a non-empty plate. It then posts a JSON query asynchronously through xUtils, and
 * CarInsuranceCallback, which receives this fragment, handles the reply.
 */
package com.alravia.yunlong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.BoundCarActivity;
import com.alravia.yunlong.activitys.UserBoundActivity;
import com.alravia.yunlong.activitys.UserInfoActivity;
import com.alravia.yunlong.base.models.InsurancePolicy;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.http.RemoteServiceClient;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    protected Button userInfoButton;
    protected Button boundCarButton;
    protected Button insuranceButton;

	/**
	 * The URL path carries the user id and token, as SERVICE_IP_PORT +
	 * "/insurance-policy/query/1/" + userId + "/" + token. The body is an InsurancePolicy with
	 * only the license plate set, serialised with gson.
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

		x.http().post(params, new CarInsuranceCallback(PersonalFragment.this));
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
		case R.id.btn_my_info:
			navigateTo(UserInfoActivity.class);
			break;
		case R.id.btn_bound_car:
			// Routes the same way as the personal-center car row, but tests "bound" with
			// StringUtils.isNotEmpty on both fields.
			if (app.customer.getCarQueryId() == null && app.customer.getCarNo() == null) {
				navigateTo(BoundCarActivity.class);
			} else if (StringUtils.isNotEmpty(app.customer.getCarQueryId()) && StringUtils.isNotEmpty(app.customer.getCarNo())) {
				navigateTo(UserBoundActivity.class);
			} else {
				navigateTo(BoundCarActivity.class);
			}
			break;
		case R.id.btn_insurance:
			// Refused unless both the car query id and the plate are non-empty. The toast reuses
			// the activate-SIM text.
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
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		
		userInfoButton = (Button)view.findViewById(R.id.btn_my_info);
		boundCarButton = (Button)view.findViewById(R.id.btn_bound_car);
		insuranceButton = (Button)view.findViewById(R.id.btn_insurance);

		userInfoButton.setOnClickListener(this);
		boundCarButton.setOnClickListener(this);
		insuranceButton.setOnClickListener(this);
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
