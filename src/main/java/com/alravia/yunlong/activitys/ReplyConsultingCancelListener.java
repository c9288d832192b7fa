/*
 * Handles the cancel choice of a ReplyConsultingActivity dialog; it only dismisses the dialog and
 * never touches the activity it keeps.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

/**
* class ReplyConsultingCancelListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReplyConsultingCancelListener implements DialogInterface.OnClickListener {
	final ReplyConsultingActivity activity;

	ReplyConsultingCancelListener(ReplyConsultingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
