/*
 * Caches the child views of one merchant row so MerchantListAdapter can skip findViewById when a
 * row view is recycled.
 */
package com.alravia.yunlong.view;

import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class MerchantViewHolder {

	HandyTextView nameText;
	HandyTextView subtitleText;
	HandyTextView addressText;
	RadioButton radioButton;
	RelativeLayout itemLayout;
	
	final MerchantListAdapter owner;

	public MerchantViewHolder(final MerchantListAdapter merchantlistadapter) {
		owner = merchantlistadapter;
	}

}
