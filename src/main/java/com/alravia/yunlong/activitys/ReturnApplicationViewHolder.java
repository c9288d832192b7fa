/*
 * Tag for rows of ReturnApplicationAdapter; it holds only the adapter and caches no views.
 */
package com.alravia.yunlong.activitys;

/**
* class ReturnApplicationViewHolder
* @package com.alravia.yunlong.activitys
*/
public class ReturnApplicationViewHolder {
	final ReturnApplicationAdapter adapter;

	public ReturnApplicationViewHolder(ReturnApplicationAdapter adapter) {
		this.adapter = adapter;
	}

}
