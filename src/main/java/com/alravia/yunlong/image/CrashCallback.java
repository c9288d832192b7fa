/*
 * Empty callback interface; CrashHandler.init accepts and stores an instance.
 */
package com.alravia.yunlong.image;

public interface CrashCallback {
	
	
}
