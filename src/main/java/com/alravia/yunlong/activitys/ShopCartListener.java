/*
 * Keeps the cart screen's totals in step with cart changes. On a quantity change it recounts the
 * current user's cart to switch the empty state, then writes the formatted price, checkout label
 * and item count. On a select-all change it updates the select-all icon.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.cart.CartCallback;
import com.alravia.yunlong.cart.CartHelper;

class ShopCartListener implements CartCallback {

	final ShopCartActivity activity;

	ShopCartListener(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProductNumberChanged(String totalNumber, String totalPrice) {
		int count = CartHelper.getCartCount(String.valueOf(activity.app.customer.userId));
		if (count == 0) {
			activity.showEmptyState(true);
		} else {
			activity.showEmptyState(false);
		}

		String str_price = String.format(activity.getResources().getString(R.string.shop_cart_total_price), totalPrice);
		String str_hint = String.format(activity.getResources().getString(R.string.shop_cart_goto_pay), totalNumber);
		// The item count comes from the cart store for the current user rather than from the
		// callback's totalNumber.
		String content = String.format(activity.getResources().getString(R.string.cart_content), count + "");

		activity.totalText.setText(str_price);
		activity.checkoutButton.setText(str_hint);
		activity.contentView.setText(content);
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		CartHelper.setSelectIcon(isChecked, activity.selectAllButton);
	}

}
