package com.alravia.yunlong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 主界面分段选择按钮组。A RadioGroup whose buttons the layout styles as segments.
 */
public class MainSegmentedRadioGroup extends RadioGroup {

	public MainSegmentedRadioGroup(Context context) {
		super(context);
	}

	public MainSegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
