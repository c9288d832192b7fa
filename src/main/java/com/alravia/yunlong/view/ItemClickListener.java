package com.alravia.yunlong.view;

/**
 * Told by an AbSlidingPlayView which page was tapped.
 */
public interface ItemClickListener {

	public void onItemClick(int position);
}
