/*
 * Holds a region row's TextView so RegionListAdapter can rebind a recycled row without another
 * view lookup.
 */
package com.alravia.yunlong.activitys;

import android.widget.TextView;

class RegionViewHolder {
	TextView textView;
	final RegionListAdapter adapter;
	
	RegionViewHolder(RegionListAdapter adapter){
		this.adapter = adapter;
	}
}
