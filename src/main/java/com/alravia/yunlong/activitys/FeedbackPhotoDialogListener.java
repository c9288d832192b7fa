/*
 * Routes the feedback photo-source dialog choice to a camera capture into the feedback directory,
 * to the gallery, or to a plain dismiss.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.config.StoragePaths;

class FeedbackPhotoDialogListener implements DialogInterface.OnClickListener {
	final AddFeedbackActivity activity;

	FeedbackPhotoDialogListener(AddFeedbackActivity activity) {
		this.activity = activity;
	}

	// Item 0 takes a photo, item 1 picks one from the gallery, item 2 cancels.
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Adding one to the zero-based which maps item 0 to case 1; any other index leaves the
		// dialog open.
		switch (which + 1) {
		case 1:
			this.activity.takePhoto(StoragePaths.feedbackDir);
			dialog.dismiss();
			break;
		case 2:
			this.activity.openGallery();
			dialog.dismiss();
			break;
		case 3:
			dialog.dismiss();
		}

	}
}
