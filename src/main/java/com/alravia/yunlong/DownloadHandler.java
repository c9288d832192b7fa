/*
 * Handler that shows a download-failed toast on its activity when it receives message 0, and
 * ignores any other message.
 */
package com.alravia.yunlong;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final BaseActivity activity;

	DownloadHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			activity.showSessionAwareToast("下载更新失败！");
			break;
		}
	}
}
