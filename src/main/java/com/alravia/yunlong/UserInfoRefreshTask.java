/*
 * Runnable that logs the push client in with the current customer's user id, converted to a
 * string.
 */
package com.alravia.yunlong;

class UserInfoRefreshTask implements Runnable {
	final BaseApplication application;
	UserInfoRefreshTask(BaseApplication application){
		this.application = application;
	}
	@Override
	public void run() {
		application.pushClient.login(String.valueOf(application.customer.getUserId()));
	}
}
