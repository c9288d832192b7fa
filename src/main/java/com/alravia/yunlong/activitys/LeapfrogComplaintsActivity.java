package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;

/**
 * 越级投诉（服务管理）。The same title-and-back screen as ComplaintFeedbackActivity, with its own title and layout.
 */
public class LeapfrogComplaintsActivity extends ComplaintFeedbackActivity {

	@Override
	protected int titleId() {
		return R.string.leapfrog_complaints;
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_leapfrog_complaints;
	}
}
