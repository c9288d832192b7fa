/*
 * Puts the String in msg.obj into ForgetPassword2Activity's code input when msg.what is 1; other
 * messages are ignored.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;

class CodeHandler extends Handler{
	
	ForgetPassword2Activity activity;
	
	CodeHandler(ForgetPassword2Activity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String code = (String) msg.obj;
			activity.codeInput.setText(code);
		}
	}
}
