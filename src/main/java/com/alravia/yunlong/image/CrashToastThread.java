/*
 * Shows the crash toast on a separate thread, preparing a Looper first because a Toast needs one
 * to display.
 */
package com.alravia.yunlong.image;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉,程序出现未知异常,即将退出.", Toast.LENGTH_LONG)
				.show();
		Looper.loop();
	}
}
