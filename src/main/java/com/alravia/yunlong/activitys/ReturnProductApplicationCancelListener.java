/*
 * Handles the cancel choice of a ReturnProductApplicationActivity dialog; it only dismisses the
 * dialog and never touches the activity it keeps.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

/**
* class ReturnProductApplicationCancelListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReturnProductApplicationCancelListener implements DialogInterface.OnClickListener {
	final ReturnProductApplicationActivity activity;

	ReturnProductApplicationCancelListener(ReturnProductApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
