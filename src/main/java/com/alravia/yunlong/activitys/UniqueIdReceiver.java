/*
 * Copies a broadcast's "ID", "ICCID" and "IMEI" extras into BoundCarActivity and shows the ID,
 * partly masked, in its plate number view.
 */
package com.alravia.yunlong.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UniqueIdReceiver extends BroadcastReceiver {

	final BoundCarActivity activity;

	public UniqueIdReceiver(BoundCarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.carQueryId = intent.getExtras().getString("ID");
		activity.iccId = intent.getExtras().getString("ICCID");
		activity.terminalImei = intent.getExtras().getString("IMEI");
		// With seven or more characters, positions 3 to 6 become "****", so "ABC1234XY" shows as
		// "ABC****XY"; a shorter ID keeps up to three leading characters followed by "****".
		if (activity.carQueryId != null) {
			// Show the ID with its middle part masked
			activity.plateNumberView.setText(activity.carQueryId.length() >= 7 ? activity.carQueryId.substring(0, 3)
					+ "****"
					+ activity.carQueryId.substring(7,
							activity.carQueryId.length())
					: activity.carQueryId.substring(0, Math.min(3, activity.carQueryId.length())) + "****");
		}
	}
}
