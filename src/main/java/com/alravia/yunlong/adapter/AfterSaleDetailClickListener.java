/*
 * Opens the return detail screen for one after-sale record, passing the record in a Bundle stored
 * under the "afterSale" extra.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.activitys.MyReturnDetailActivity;

class AfterSaleDetailClickListener implements View.OnClickListener {

	final AfterSaleAdapter adapter;

	private final int position;

	AfterSaleDetailClickListener(AfterSaleAdapter afterSaleAdapter, int position) {
		this.adapter = afterSaleAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The record is read by position at tap time and must be Serializable. The receiver reads
		// the Bundle first and then the record, both under "afterSale".
		bundle.putSerializable("afterSale", adapter.afterSales.get(position));
		intent.putExtra("afterSale", bundle); // 发送传递的Bundle对象
		intent.setClass(adapter.context, MyReturnDetailActivity.class); // 直接在Intent对象中指定要启动的Activity
		adapter.context.startActivity(intent);// 通过Intent启动Activity
	}

}
