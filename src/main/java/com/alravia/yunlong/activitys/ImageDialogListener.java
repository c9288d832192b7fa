/*
 * Any button in ImageActivity's picker dialog starts image picking and then cancels the dialog;
 * which is ignored.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class ImageDialogListener implements DialogInterface.OnClickListener{
	
	ImageActivity activity;
	
	ImageDialogListener(ImageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pickImage();
		activity.pickerDialog.cancel();
	}
}
