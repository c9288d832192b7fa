/*
 * Update-dialog button listener that dismisses the dialog it was clicked in and does nothing else.
 */
package com.alravia.yunlong;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateTask task;
	
	DismissClickListener(CheckUpdateTask task){
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
