/*
 * Handler for WelcomeActivity: a message with what 1 and a non-null String in obj is shown as a
 * toast; other messages are ignored.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				if(msg.obj != null)
				{
					String message = (String) msg.obj;
					activity.showSessionAwareToast(message);
				}
				break;
			}
			}
		}
		    }
