/*
 * Receives xUtils database upgrade callbacks for the application; onUpgrade has an empty body, so
 * a version change runs no migration steps here.
 */
package com.alravia.yunlong;

import org.xutils.DbManager;
import org.xutils.DbManager.DbUpgradeListener;

class AppDbUpgradeListener implements DbUpgradeListener {

	final BaseApplication application;
	
	AppDbUpgradeListener(BaseApplication application){
		this.application = application;
	}
	
	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
	}
}
