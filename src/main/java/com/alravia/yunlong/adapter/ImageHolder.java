/*
 * Caches the single ImageView of one ImageGridAdapter cell, stored as the cell's tag.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;

class ImageHolder {
	final ImageGridAdapter owner;
	ImageView imageView;

	ImageHolder(ImageGridAdapter imageGridAdapter) {
		this.owner = imageGridAdapter;
	}

}
