/*
 * Shows or hides CropImageActivity's guide view in response to handler messages 2000 and 2001;
 * other codes do nothing.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropViewHandler extends Handler{

	CropImageActivity activity;
	
	CropViewHandler(CropImageActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000: // 显示提示页面
			activity.guideView.setVisibility(View.VISIBLE);
			break;

		case 2001: // 隐藏提示页面
			// 清空handler中待处理的显示消息
			activity.handler.removeMessages(2000);
			// With pending 2000 messages dropped first, a queued show cannot bring the guide back
			// after this hide.
			activity.guideView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
