/*
 * Dialog button listener that only dismisses the dialog it is attached to, whatever button index
 * it receives.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class AddConsultingDismissListener implements DialogInterface.OnClickListener {
	
	final AddConsultingActivity activity;
	AddConsultingDismissListener(AddConsultingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {

		dialog.dismiss();
	}

}
