package com.alravia.yunlong.view;

/**
 * Told which SKU index became selected.
 */
public interface OnSkuIndexListener {

	public void onSkuIndexChanged(int index);
}
