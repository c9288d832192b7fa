package com.alravia.yunlong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可放在ScrollView中的ListView (the store list of the SKU popup). Same as ListViewForScrollView.
 */
public class ListViewForScrollViewTwo extends ListViewForScrollView {

	public ListViewForScrollViewTwo(Context context) {
		super(context);
	}

	public ListViewForScrollViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollViewTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
