/*
 * Handles a broadcast that carries a terminal ID. It stores the "ID" extra in terminalNo on the
 * owning ServiceManagementFragment, then has that fragment show a confirm dialog. Both button
 * listeners are built with this receiver.
 */
package com.alravia.yunlong.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alravia.yunlong.R;

public class SerProductIdReceiver extends
		BroadcastReceiver {

	final ServiceManagementFragment owner;

	public SerProductIdReceiver(
			ServiceManagementFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		owner.terminalNo = arg1.getExtras().getString("ID");

		// terminalNo is written before the dialog opens, so it is already set when either button
		// is pressed.
		owner.showConfirmDialog("", "", owner.getString(R.string.btn_ok),
				new ActivationDismissListener(this), owner.getString(R.string.confirm),
				new ActivationConfirmListener(this));
	}

}
