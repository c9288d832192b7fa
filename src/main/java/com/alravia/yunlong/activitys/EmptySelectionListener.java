/*
 * Supplies the buy-now screen with a cart callback that ignores both selection changes and product
 * quantity changes.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.cart.CartCallback;

class EmptySelectionListener implements CartCallback {
	final BuyNowConfirmOrderActivity activity;

	EmptySelectionListener(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(boolean selected) {
		// do nothing
	}

	@Override
	public void onProductNumberChanged(String productNumber, String amount) {
	}
}
