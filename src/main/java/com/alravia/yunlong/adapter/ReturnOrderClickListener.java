/*
 * Opens the return application screen for an order. The Order object is captured at bind time, not
 * a position, so the tap uses that exact order even if the list changes later.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.activitys.ReturnApplicationActivity;
import com.alravia.yunlong.base.models.Order;

class ReturnOrderClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final Order order;

	ReturnOrderClickListener(OrderListAdapter orderListAdapter, Order order) {
		this.adapter = orderListAdapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The Order must be Serializable. The receiver reads the Bundle stored under "orders" and
		// then the order under the same key.
		bundle.putSerializable("orders", order);
		intent.putExtra("orders", bundle); // 发送传递的Bundle对象
		intent.setClass(adapter.context, ReturnApplicationActivity.class); // 直接在Intent对象中指定要启动的Activity
		adapter.context.startActivity(intent);// 通过Intent启动Activity
	}

}
