/*
 * A dialog button listener for AddFeedbackActivity that just dismisses the dialog, whichever
 * button was pressed.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final AddFeedbackActivity activity;
	
	DialogDismissListener(AddFeedbackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
