/*
 * Holds constants shared across the app: the page size and the share menu labels. The private
 * constructor prevents instances.
 */
package com.alravia.yunlong.support;

/**
 * 常量。
 */
public class AppConstants {

	/** 分页查询每页条数 */
	public static final int PAGE_SIZE = 10;

	/** 分享菜单：0 微信好友，1 微信朋友圈，最后一项取消 */
	public static final String[] SHARE_ITEMS = new String[] { "微信好友", "微信朋友圈", "取消" };

	private AppConstants() {
	}
}
