/*
 * Opens the order detail screen for one line of an order. The order and its detail entry at
 * detailPosition go into a single Bundle under the "order" extra.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.activitys.MyOrderDetailActivity;
import com.alravia.yunlong.base.models.OrderDetail;

class OrderDetailClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	private final int orderPosition;
	private final int detailPosition;

	OrderDetailClickListener(OrderListAdapter orderListAdapter, int orderPosition, int detailPosition) {
		this.adapter = orderListAdapter;
		this.orderPosition=orderPosition;
		this.detailPosition=detailPosition;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the view's tag to be an OrderDetail or null, otherwise a
		// ClassCastException is thrown.
		OrderDetail orderDetail = (OrderDetail) v.getTag();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", adapter.orders.get(orderPosition));
		// Both indices are read at tap time, so they must still be valid in the order list and in
		// that order's detail list.
		bundle.putSerializable("orderDetail", adapter.orders.get(orderPosition).getOrderDetails().get(detailPosition));
		intent.putExtra("order", bundle); // 发送传递的Bundle对象
		intent.setClass(adapter.context, MyOrderDetailActivity.class); // 直接在Intent对象中指定要启动的Activity
		adapter.context.startActivity(intent);// 通过Intent启动Activity
	}

}
