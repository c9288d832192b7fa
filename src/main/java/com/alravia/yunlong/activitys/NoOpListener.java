/*
 * Satisfies CartCallback for ConfirmOrderActivity with empty handlers, so check and quantity
 * changes reported through it have no effect.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.cart.CartCallback;

class NoOpListener implements CartCallback{
	
	ConfirmOrderActivity activity;
	
	NoOpListener(ConfirmOrderActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		
	}

	@Override
	public void onProductNumberChanged(String specKey, String number) {
		
	}
}
