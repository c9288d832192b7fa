/*
 * Cancel listener that dismisses the activity's progress dialog if it is still showing, then logs
 * the cancellation under the "map" tag.
 */
package com.alravia.yunlong;

import android.content.DialogInterface;
import android.util.Log;

class LocationCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;
	
	LocationCancelListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		Log.d("map", "cancel retrieve location");
	}
}
