/*
 * Cancel-button listener that cancels UserMangerInfoActivity's choiceDialog field rather than the
 * dialog passed to onClick.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final UserMangerInfoActivity activity;
	
	PasswordCancelListener(UserMangerInfoActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 activity.choiceDialog.cancel();
	}


}
