/*
 * Confirms a password change from the activity's choiceDialog, whose initViews() returns an error
 * text, empty meaning the input is valid.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class PasswordConfirmListener  implements DialogInterface.OnClickListener {
	final UserMangerInfoActivity activity;
	
	PasswordConfirmListener(UserMangerInfoActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
				String error = activity.choiceDialog.initViews();
		  
				if(!error.equals(""))
				{
					activity.showSessionAwareToast(error);
				}
				else		{
					 
					// The value from bindListeners() becomes the new password; it is stored on
					// currentCustomer and shown in passwordView before submitUserInfo() is called.
					activity.currentCustomer.password = activity.choiceDialog.bindListeners();
					activity.choiceDialog.cancel();
					activity.passwordView.setText(activity.choiceDialog.bindListeners());
					 activity.submitUserInfo();
				}
	}

}
