/*
 * When the dialog is cancelled, hides the owner's progress dialog if it is showing and logs the
 * cancel under the "map" tag.
 */
package com.alravia.yunlong.adapter;

import android.content.DialogInterface;
import android.util.Log;

class LocationCancelListener implements DialogInterface.OnCancelListener {

	final OrderListAdapter owner;
	
	LocationCancelListener(OrderListAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.owner.progressDialog.isShowing())
			this.owner.progressDialog.dismiss();
		Log.d("map", "cancel retrieve location");
	}

}
