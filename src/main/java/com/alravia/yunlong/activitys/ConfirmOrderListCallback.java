/*
 * Receives the order list for ConfirmOrderActivity, appends it to the activity's orders,
 * redisplays them and writes the summed total to the total label after a currency sign. A failed
 * reply shows the server message instead. No progress dialog is touched here.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;
import com.alravia.yunlong.support.DecimalUtils;

import java.util.ArrayList;

class ConfirmOrderListCallback extends HttpCallback {
	
	ConfirmOrderActivity activity;

	ConfirmOrderListCallback(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleOrders(RestResponse<Order> data) {
		super.onSuccess(data);
		if (data.getIsSuccess()) {
			ArrayList<Order> orders = (ArrayList<Order>) data.getResults();
			// Results are appended, not replaced, so a second successful reply adds its orders to
			// those already held.
			activity.orders.addAll(orders);
			activity.showOrders(activity.orders);
			String totalAmount="0";
			// The sum covers every held order, including any from earlier replies; it starts at
			// "0", so an empty list shows ￥0.
			for(int i=0;i<activity.orders.size();i++){
				totalAmount=DecimalUtils.add(activity.orders.get(i).getTotalAmount().toString(), totalAmount);
			}
			activity.totalText.setText("￥"+totalAmount);
		} else {
			activity.showSessionAwareToast(data.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		super.onError(e, isOnCallback);
		activity.showToastRes(R.string.http_error);
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	@Override
	public void onSuccess(Object t) {
		this.handleOrders((RestResponse<Order>) t);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
	}
}
