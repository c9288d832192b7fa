/*
 * Acts on a three-item choice dialog for AddConsultingActivity: camera capture into the feedback
 * directory, the gallery, or cancel.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.config.StoragePaths;

class AddConsultingPickListener implements DialogInterface.OnClickListener {
	 
	final AddConsultingActivity activity;	
	AddConsultingPickListener(AddConsultingActivity activity)
	{
		this.activity= activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 
		// Shifts the zero-based item index to 1..3, so which 0 takes a photo, 1 opens the gallery
		// and 2 only dismisses; any other value leaves the dialog open.
		switch(which + 1)
		{
		case 1:
		 	  activity.takePhoto(StoragePaths.feedbackDir);
			  dialog.dismiss();
			  break;
		case 2:
			 activity.openGallery();
			 dialog.dismiss();
			 break;
		case 3:
			 dialog.dismiss();
		}	 
	}
}
