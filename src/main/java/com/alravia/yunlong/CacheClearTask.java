/*
 * Runnable that disconnects the application's push client when run; it touches no cache itself.
 */
package com.alravia.yunlong;

class CacheClearTask implements Runnable {
	final BaseApplication application;
	CacheClearTask(BaseApplication application){
		this.application = application;
	}
	@Override
	public void run() {
		application.pushClient.disconnect();
	}
}
