/*
 * Handles the answer to the cancel-order confirmation dialog.
 */
package com.alravia.yunlong.adapter;

import com.alravia.yunlong.view.ConfirmDialog;
import com.alravia.yunlong.view.ConfirmDialogListener;

class CancelConfirmListener implements ConfirmDialogListener {
	final CancelOrderClickListener owner;
	private final ConfirmDialog dialog;
	private final long orderId;
	private final int position;

	CancelConfirmListener(CancelOrderClickListener canCancelOrderClickListener, ConfirmDialog dialog, long orderId,
			int position) {
		this.owner = canCancelOrderClickListener;
		this.dialog = dialog;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before cancelOrder runs, so it closes even if cancelling fails.
		// Choosing the cancel button only dismisses it, and the order stays as it is.
		dialog.dismiss();
		owner.adapter.cancelOrder(orderId, position);

	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
