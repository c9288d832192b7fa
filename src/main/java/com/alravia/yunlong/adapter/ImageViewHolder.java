/*
 * Holds the ImageView of one UrlImageAdapter row, tied to its owning adapter.
 */
package com.alravia.yunlong.adapter;

import android.widget.ImageView;

class ImageViewHolder {
  final UrlImageAdapter owner;

  ImageView imageView;

  ImageViewHolder(UrlImageAdapter urlImageAdapter) {
    owner = urlImageAdapter;
  }
}
