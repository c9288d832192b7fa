/*
 * Runs on the looper of the thread that created it. For what code 1 it puts the String in obj into
 * the activity's verification code field; other codes are ignored.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;

/**
* class RegisterMessageHandler
* @extends Handler
* @package com.alravia.yunlong.activitys
*/
class RegisterMessageHandler extends Handler {
	final RegisterActivity activity;

	RegisterMessageHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String validateCode = (String) msg.obj;
			activity.codeInput.setText(validateCode);
		}
	}
}
