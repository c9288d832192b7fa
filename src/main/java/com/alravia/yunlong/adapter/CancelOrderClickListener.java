/*
 * Asks the user to confirm before cancelling an order. The order id and row position captured at
 * bind time are handed on to CancelConfirmListener, which calls cancelOrder only on confirm.
 */
package com.alravia.yunlong.adapter;

import android.view.View;

import com.alravia.yunlong.view.ConfirmDialog;

class CancelOrderClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final long orderId;
	private final int position;

	CancelOrderClickListener(OrderListAdapter orderListAdapter, long orderId, int position) {
		this.adapter = orderListAdapter;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String title = "温馨提示";
		String message = "确认取消该订单吗?";
		String cancel = "取消";
		String confirm = "确定";

		final ConfirmDialog dialog = new ConfirmDialog(adapter.context, title, message, cancel,
				confirm);
		// The listener is attached right after show on the same thread, so no button press can
		// arrive before it is set.
		dialog.show();

		dialog.setListener(new CancelConfirmListener(this, dialog, orderId, position));

	}

}
