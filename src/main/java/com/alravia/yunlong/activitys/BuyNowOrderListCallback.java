/*
 * Handles the order-list response for the buy-now confirmation screen. onSuccess casts the raw
 * result and passes it to handleOrderResponse, which appends the orders to the activity, refreshes
 * its list and writes the first order's amount into discountView. A server failure shows the
 * server's message, and a transport error shows a generic error toast.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

class BuyNowOrderListCallback extends HttpCallback {
	final BuyNowConfirmOrderActivity activity;

	BuyNowOrderListCallback(BuyNowConfirmOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The orders are appended to activity.orders, not swapped in, so entries already there stay.
	 * If the list ends up empty, the list is still refreshed but the amount text keeps its old
	 * value. The result list must be non-null, because addAll reads it directly.
	 */
	public void handleOrderResponse(RestResponse<Order> result) {
		super.onSuccess(result);
		if (result.getIsSuccess()) {
			ArrayList<Order> orders = (ArrayList<Order>) result.getResults();
			activity.orders.addAll(orders);
			activity.refreshOrders(activity.orders);
			if (activity.orders.isEmpty()) {
				return;
			}

			// Example: an install order with a total of 120.00 and freight of 20.00 shows
			// "￥100.00". Any other order shows its full total.
			if (activity.isInstallOrder) {
				// Shown amount excludes the freight
				BigDecimal goodsAmount = activity.orders.get(0)
						.getTotalAmount()
						.subtract(activity.orders.get(0).getFreight());
				activity.discountView.setText("￥" + goodsAmount);
			} else {
				activity.discountView.setText("￥"
						+ activity.orders.get(0).getTotalAmount());
			}
		} else {
			activity.showSessionAwareToast(result.getMsgDescript());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.showToastRes(R.string.act_error_occured);
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		handleOrderResponse((RestResponse<Order>) result);
	}

	@Override
	public void onWaiting() {
		super.onWaiting();
	}
}
