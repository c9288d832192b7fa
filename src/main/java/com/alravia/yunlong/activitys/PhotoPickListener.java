/*
 * Handles the photo source dialog for the order evaluation screen. Item 0 takes a photo into the
 * feedback directory, item 1 opens the picker and item 2 only dismisses the dialog.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.config.StoragePaths;

class PhotoPickListener implements DialogInterface.OnClickListener {
	final OrderEvaluationActivity activity;
	
	PhotoPickListener(OrderEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		switch(item + 1) 
		{
		case 1:
			activity.takePhoto(StoragePaths.feedbackDir);
			dialog.dismiss();
			break;
		case 2:
			activity.pickPhoto();
			dialog.dismiss();
			break;
		case 3:
			dialog.dismiss();
			break;
		}
	}
}
