package com.alravia.yunlong.support;

/**
 * ActionSheetDialog 的选择回调。
 */
public interface ShareCallback {

	/** 选中了第 position 项（从 0 开始） */
	void onShare(int position);
}
