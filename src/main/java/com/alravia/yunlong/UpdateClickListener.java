/*
 * Update-dialog button listener that asks the task's activity to start the update, then dismisses
 * the dialog.
 */
package com.alravia.yunlong;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateTask task;
	
	UpdateClickListener(CheckUpdateTask task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.activity.startUpdate();
		dialog.dismiss();
	}
}
