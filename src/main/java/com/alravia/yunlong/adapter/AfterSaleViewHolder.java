/*
 * Caches one after-sale row's widgets so getView finds them once per inflated row and reuses them
 * through the row's tag.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AfterSaleViewHolder {
	final AfterSaleAdapter owner;
	ImageView photoView;
	TextView merchantNameView;
	TextView statusView;
	TextView amountView;
	TextView actionView;
	TextView quantityView;
	TextView productNameView;

	public AfterSaleViewHolder(AfterSaleAdapter afterSaleAdapter) {
		this.owner = afterSaleAdapter;
	}
}
