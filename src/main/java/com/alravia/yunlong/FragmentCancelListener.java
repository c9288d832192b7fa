/*
 * Cancel listener that dismisses the fragment's progress dialog if it is still showing, then logs
 * the cancellation under the "map" tag.
 */
package com.alravia.yunlong;

import android.content.DialogInterface;
import android.util.Log;

class FragmentCancelListener implements DialogInterface.OnCancelListener {
	final BaseFragment fragment;
	
	FragmentCancelListener(BaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if(this.fragment.progressDialog.isShowing()){
			this.fragment.progressDialog.dismiss();
		}
		
		Log.d("map", "cancel retrieve location");
		
	}

}
