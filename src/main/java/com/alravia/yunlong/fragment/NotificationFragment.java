/*
 * Shows a list of notifications. onCreateView inflates fragment_notification, finds the
 * notification_list ListView and attaches a NotificationAdapter built from this fragment, its
 * activity and the notifications list. The three BaseFragment hooks below are left empty.
 */
package com.alravia.yunlong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;

import java.util.ArrayList;

/**
 * Notification list backed by NotificationAdapter.
 */
public class NotificationFragment extends BaseFragment {
	private ListView notificationList;
	private ArrayList<String> notifications = new ArrayList<String>();

	/**
	 * initView, initData and bindListeners do nothing, so every view setup step lives in
	 * onCreateView.
	 */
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification, container, false);
		notificationList = (ListView) view.findViewById(R.id.notification_list);
		// The adapter is given the same notifications field that the fragment holds, together with
		// the fragment and its activity.
		notificationList.setAdapter(new NotificationAdapter(this, getActivity(), notifications));
		return view;
	}
}
