/*
 * Runs payment for OrderListAdapter. Message 2 starts PayRunnable on a new thread, message 1
 * parses the raw payment result with PayResult and toasts success, pending or failure, and message
 * 3 toasts the string in obj.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.support.PayResult;

class OrderPaymentHandler extends Handler {

	final OrderListAdapter owner;

	OrderPaymentHandler(OrderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			PayResult payResult = new PayResult((String) message.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// On status "9000" with selectedIndex 0, the order screen is restarted. Otherwise the
			// paid order at selectedGroup, the position OrderInfoCallback recorded, is removed,
			// and selectedGroup is reset to -1 so the old row index is not reused.
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(owner.context, "支付成功", 0).show();
				if (this.owner.selectedIndex == 0) 
				{
					Intent intent = new Intent();
					intent.setClass(this.owner.context, MyOrderActivity.class);
					intent.addFlags(67108864);
					owner.context.startActivity(intent);
				} else {
					owner.orders.remove(this.owner.selectedGroup);
					owner.notifyDataSetChanged();
					owner.selectedGroup=-1;
				}
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// Status "8000" only toasts and leaves the list unchanged.
				Toast.makeText(owner.context, "支付结果确认中", 0).show();
			} else {
				Toast.makeText(owner.context, "支付失败", 0).show();
			}
			break;
		case 2:
			PayRunnable payRunnable = new PayRunnable(
					this);
			new Thread(payRunnable).start();
			break;
		case 3:
			Toast.makeText(owner.context, (String) message.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
