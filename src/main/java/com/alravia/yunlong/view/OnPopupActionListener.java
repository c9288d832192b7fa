/*
 * Notified by SkuSelectPopup when its popup closes, through the close button or a dismissal.
 */
package com.alravia.yunlong.view;

public interface OnPopupActionListener {
	
	public void onPopupClosed();
	
}
