package com.alravia.yunlong.util;

import com.alravia.yunlong.BaseActivity;

/**
 * BaseActivity 在 onCreate 中创建的辅助对象。It only keeps the activity it belongs to: nothing in
 * the app calls a member of it.
 */
public class ActivityHelper {

	private final BaseActivity activity;

	public ActivityHelper(BaseActivity activity) {
		this.activity = activity;
	}
}
