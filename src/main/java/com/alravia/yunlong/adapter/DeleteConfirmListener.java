/*
 * Handles the two buttons of the delete dialog for one product. Confirm deletes the item on the
 * server side through CartHelper, removes it locally, refreshes the totals and redraws. Cancel
 * only closes the dialog.
 */
package com.alravia.yunlong.adapter;

import com.alravia.yunlong.cart.CartHelper;
import com.alravia.yunlong.view.ConfirmDialog;
import com.alravia.yunlong.view.ConfirmDialogListener;

class DeleteConfirmListener implements ConfirmDialogListener {

	final ShoppingCartAdapter adapter;
	private final ConfirmDialog dialog;
	private final int groupIndex;
	private final int childIndex;
	
	DeleteConfirmListener(final ShoppingCartAdapter adapter, final ConfirmDialog dialog, int groupIndex, int childIndex) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}
	
	@Override
	public void onConfirm() {
		// The indices were captured when the dialog opened, so they must still point to the same
		// product. The sku id is taken from the first SKU of that product.
		String skuId = String.valueOf(adapter.groups.get(this.groupIndex).getProduct().get(this.childIndex).getProductSkuList().get(0).getSkuId());
		CartHelper.deleteFromCart(adapter.userId, skuId);
		// removeProduct also drops the merchant group when it becomes empty, which shifts the
		// positions of the later groups.
		adapter.removeProduct(this.groupIndex, this.childIndex);
		adapter.updateTotals();
		adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

}
