/*
 * Handles the cancel choice of a ReplyFeedbackActivity dialog; it only dismisses the dialog and
 * never touches the activity it keeps.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

/**
* class ReplyFeedbackCancelListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReplyFeedbackCancelListener implements DialogInterface.OnClickListener {
	final ReplyFeedbackActivity activity;

	ReplyFeedbackCancelListener(ReplyFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
