/*
 * Forwards a click to the owner's itemClickListener with the owner's currentItem, and does nothing
 * if no listener is set.
 */
package com.alravia.yunlong.view;

import android.view.View;

/** 
 * 描述：轮播页点击事件
 */
 class SlidingPlayClickListener implements View.OnClickListener{

		final AbSlidingPlayView owner;

		SlidingPlayClickListener(AbSlidingPlayView abslidingplayview) {
			owner = abslidingplayview;
		}

		@Override
		public void onClick(View view)    {
			if (owner.itemClickListener != null) {
				owner.itemClickListener.onItemClick(owner.currentItem);
			}
		}
	}
