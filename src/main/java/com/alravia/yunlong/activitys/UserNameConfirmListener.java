/*
 * Takes the nickname dialog's text as the new user name, shows it and sets it on app.customer,
 * then closes the dialog.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class UserNameConfirmListener implements DialogInterface.OnClickListener {

		final UserMangerInfoActivity activity;
		
		UserNameConfirmListener(UserMangerInfoActivity activity)
		{
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    
			// Trims, then removes inner newlines, tabs and carriage returns, so " ab\ncd " becomes
			// "abcd".
			String userName = activity.nicknameDialog.initViews().toString().trim().replaceAll("\n|\t|\r", "");
			activity.userNameView.setText(userName);
			activity.app.customer.setUserName(userName);
			activity.nicknameDialog.cancel();
		}		
	}
