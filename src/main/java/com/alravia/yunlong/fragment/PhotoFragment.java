/*
 * Shows the profile layout and offers two request helpers, chosen in onClick by button id. One
 * sends a GET to the SMS-code path and the other POSTs a registration JSON. Both run
 * asynchronously through xUtils, with callbacks that receive this fragment.
 */
package com.alravia.yunlong.fragment;

import com.alravia.yunlong.http.RemoteServiceClient;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoFragment extends BaseFragment implements View.OnClickListener {
    protected View profileView;
    
	/**
	 * Builds a Customer with fixed field values and origin "android", serialises it with gson, and
	 * posts it to the register path under ALI_OSS_IP. PhotoProgressCallback handles the reply.
	 */
	private void register() {
		String url = RemoteServiceClient.ALI_OSS_IP + "/backend-web/customer/register";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Customer customer = new Customer();
		customer.setYzm("000000");
		customer.setLoginId("testuser");
		customer.setPassword("PASSWORD_PLACEHOLDER");
		customer.setMobile("13800000000");
		customer.setOrigin("android");
		params.setBodyContent(gson.toJson(customer));

		x.http().post(params, new PhotoProgressCallback(PhotoFragment.this));
	}
	
	/**
	 * A GET with no body: the number is part of the URL path, and PhotoMessageCallback handles the
	 * reply.
	 */
	private void sendSmsCode() {

		String url = RemoteServiceClient.ALI_OSS_IP + "/backend-web/customer/sendSMS/138000000";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		x.http().get(params, new PhotoMessageCallback(PhotoFragment.this));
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
		case R.id.btn_receive_pic:
			sendSmsCode();
			break;
		case R.id.btn_send_pic:
			register();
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
		// Inflated with a null parent, so the root layout_* attributes of layout_profile are not
		// resolved against a container. The view is kept in profileView.
		profileView = inflater.inflate(R.layout.layout_profile, null);
		return profileView;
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
