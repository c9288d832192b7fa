/*
 * Leaves the welcome screen: an app customer with a non-null token goes to
 * MainBusinessUsersActivity, otherwise to LoginActivity, and the welcome activity is finished in
 * both cases.
 */
package com.alravia.yunlong.activitys;

class WelcomeRedirectTask implements Runnable {
	final WelcomeActivity activity;
	
	 WelcomeRedirectTask(WelcomeActivity activity)
	{
		this.activity = activity;
	}
		
		@Override
		public void run() {

			if(activity.app.customer != null && activity.app.customer.token != null)
				activity.navigateTo(MainBusinessUsersActivity.class);
			else
				activity.navigateTo(LoginActivity.class);
			
			activity.finish();
				
 
		}

	}
