/*
 * Caches one recharge row's four text views so RechargeStatisticsAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.view.HandyTextView;

/**
* class RechargeViewHolder
* @package com.alravia.yunlong.activitys
*/
public class RechargeViewHolder {
	HandyTextView nameView;
	HandyTextView merchantNameView;
	HandyTextView qtyView;
	HandyTextView moneyView;
	final RechargeStatisticsAdapter adapter;

	public RechargeViewHolder(RechargeStatisticsAdapter adapter) {
		this.adapter = adapter;
	}
}
