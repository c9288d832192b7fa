/*
 * Notified by SkuSelectPopup after an item is added to the cart and the popup dismissed.
 */
package com.alravia.yunlong.view;

public interface OnCartAddListener {

	public void onCartItemAdded();
	
}
