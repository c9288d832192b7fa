/*
 * Acts on the choice made in ReplyConsultingActivity's image-source dialog. The first item takes a
 * photo into the feedback storage folder, the second picks an image, and the third only closes the
 * dialog.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.config.StoragePaths;

/**
* class ReplyConsultingDialogListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReplyConsultingDialogListener implements DialogInterface.OnClickListener {
	final ReplyConsultingActivity activity;

	ReplyConsultingDialogListener(ReplyConsultingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is zero-based, so adding one maps item 0 to case 1. Any other value leaves the
		// dialog open.
		switch (which + 1) {
		case 1:
			activity.takePhoto(StoragePaths.feedbackDir);
			dialog.dismiss();
			break;

		case 2:
			activity.pickImage();
			dialog.dismiss();
			break;

		case 3:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

}
