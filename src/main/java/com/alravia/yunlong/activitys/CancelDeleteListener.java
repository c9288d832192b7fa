/*
 * Dialog button listener for the order evaluation screen that only dismisses the dialog and
 * changes nothing else.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final OrderEvaluationActivity activity;
	
	CancelDeleteListener(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
