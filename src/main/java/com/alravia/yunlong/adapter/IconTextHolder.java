/*
 * Holds the icon and label of one IconTextAdapter row, stored as the row's tag.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;

import com.alravia.yunlong.view.HandyTextView;

public final class IconTextHolder {
	public ImageView icon;
	public HandyTextView label;
	final IconTextAdapter owner;

	public IconTextHolder(IconTextAdapter iconTextAdapter) {
		this.owner = iconTextAdapter;
	}
}
