/*
 * Cancel-button listener that cancels UserMangerInfoActivity's nicknameDialog field rather than
 * the dialog handed to onClick.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class UserInfoCancelListener  implements DialogInterface.OnClickListener {

	final UserMangerInfoActivity activity;
	
	UserInfoCancelListener(UserMangerInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 activity.nicknameDialog.cancel();
	}

}
