package com.alravia.yunlong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView nested in a ScrollView (the store's product list). Same as ListViewForScrollView.
 */
public class ScrollViewNestedListView extends ListViewForScrollView {

	public ScrollViewNestedListView(Context context) {
		super(context);
	}

	public ScrollViewNestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewNestedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
