/*
 * Handles cancellation of the progress dialog by dismissing the adapter's current dialog if it is
 * showing. It reads the field at cancel time, so it acts on the newest dialog.
 */
package com.alravia.yunlong.adapter;

import android.content.DialogInterface;
import android.util.Log;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final AfterSaleAdapter adapter;

	ProgressCancelListener(AfterSaleAdapter afterSaleAdapter) {
		this.adapter = afterSaleAdapter;

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		Log.d("map", "cancel retrieve location");
	}
}
