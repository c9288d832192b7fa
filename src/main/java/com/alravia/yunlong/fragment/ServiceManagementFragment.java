/*
 * Service management screen. onCreateView inflates five menu rows and wires them to onClick, which
 * either opens MCaptureActivity for a result or starts the complaint, feedback and statistics
 * screens. initData registers a broadcast receiver, bound to this fragment, for one app action,
 * and onDestroyView unregisters it. submitActivation posts terminalNo, with the signed-in
 * customer's id and token, to the dealer service and passes the reply to ActivateCallback.
 */
package com.alravia.yunlong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.ComplaintFeedbackActivity;
import com.alravia.yunlong.activitys.DataStatisticsActivity;
import com.alravia.yunlong.activitys.LeapfrogComplaintsActivity;
import com.alravia.yunlong.activitys.UserComplaintsActivity;
import com.alravia.yunlong.base.models.SerProductActivate;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.zbar.lib.MCaptureActivity;

import org.xutils.http.RequestParams;

public class ServiceManagementFragment extends BaseFragment implements
		View.OnClickListener {
	protected LinearLayout scanLayout;
	protected LinearLayout complaintLayout;
	protected LinearLayout leapfrogLayout;
	protected LinearLayout feedbackLayout;
	protected LinearLayout statisticsLayout;

	/**
	 * Package-visible. Within this class it is only read, by submitActivation, which sends it as
	 * the activation's terminal number.
	 */
	String terminalNo;
	private SerProductIdReceiver idReceiver;
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alravia.yunlong.receiver.MIRROR_SER_UNIQUE_ID");
		// The field holds the receiver that onDestroyView unregisters, so initData must run once
		// per created view.
		idReceiver = new SerProductIdReceiver(this);
		// The export flag exists from API 33 (TIRAMISU) on, and RECEIVER_NOT_EXPORTED accepts
		// broadcasts from this app only. Earlier versions instead accept only senders holding
		// BaseApplication.RECEIVER_PERMISSION.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(idReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(idReceiver, filter, BaseApplication.RECEIVER_PERMISSION, null);
		}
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
		switch (v.getId()) {
		case R.id.mirror_layout:
			// The scan row starts MCaptureActivity for a result, with request code 7 and the
			// updateCar extra set. CLEAR_TOP closes activities above an existing instance in the
			// task rather than stacking a second one.
			Intent intent = new Intent(getActivity(), MCaptureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("updateCar", true);
			startActivityForResult(intent, 7);
			break;
		case R.id.complaint_layout:
			navigateTo(UserComplaintsActivity.class);
			break;
		case R.id.leapfrog_complaint_layout:
			navigateTo(LeapfrogComplaintsActivity.class);
			break;
		case R.id.complaint_feedback:
			navigateTo(ComplaintFeedbackActivity.class);
			break;
		// help_feedback_layout is the row held in statisticsLayout, which is why it opens
		// DataStatisticsActivity.
		case R.id.help_feedback_layout:
			navigateTo(DataStatisticsActivity.class);
			break;
		default:
			break;
		}
	}

	// Posts the scanned terminal number to activate the service product
	final void submitActivation(){
		// The user id and token of app.customer go in the query string, so app.customer must be
		// non-null here. The terminal number goes in a JSON body that gson serializes from
		// SerProductActivate.
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/serProductActive/create?userId=" + app.customer.userId + "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		SerProductActivate activate = new SerProductActivate();
		activate.setTerminalNo(terminalNo);
		params.setBodyContent(gson.toJson(activate));
		org.xutils.x.http().post(params, new ActivateCallback(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_servicemanagement,
				container, false);
		scanLayout = (LinearLayout) v.findViewById(R.id.mirror_layout);
		complaintLayout = (LinearLayout) v.findViewById(R.id.complaint_layout);
		feedbackLayout = (LinearLayout) v.findViewById(R.id.complaint_feedback);
		leapfrogLayout = (LinearLayout) v
				.findViewById(R.id.leapfrog_complaint_layout);
		statisticsLayout = (LinearLayout) v.findViewById(R.id.help_feedback_layout);

		scanLayout.setOnClickListener(this);
		complaintLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		leapfrogLayout.setOnClickListener(this);
		statisticsLayout.setOnClickListener(this);

		// Registration happens here, while initView and bindListeners are empty, so it follows the
		// same view lifecycle that onDestroyView closes.
		initData();
		
		createProgressDialog("");
		
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// initData registers the receiver each time the view is made.
		getActivity().unregisterReceiver(idReceiver);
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
