/*
 * Keeps the four bottom radio buttons of MainChangeActivity in step with its ViewPager. When a
 * page is selected, its button is checked and coloured red and the other three are set to black.
 * Pages 0 to 3 map to personal, query car, production and SIM. The listener reads the activity's
 * fragments list and its four radio buttons directly, so those must be set before the pager sends
 * any events.
 */
package com.alravia.yunlong.activitys;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.alravia.yunlong.R;

public class FragmentPageChangeListener implements OnPageChangeListener {

	final MainChangeActivity activity;

	public FragmentPageChangeListener(MainChangeActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// An index outside the fragment list is ignored. An index inside the list but above 3
		// matches no case and changes nothing.
		if (index < 0 || index >= activity.fragments.size())
			return;

		switch (index) {
		case 0:
			activity.personalRadioButton.setChecked(true);

			// Each case sets all four colours, so the previously red button is reset whichever
			// page was selected before.
			activity.personalRadioButton.setTextColor(activity.getResources().getColor(R.color.red));
			activity.queryCarRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.productionRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.simRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			break;
		case 1:
			activity.queryCarRadioButton.setChecked(true);

			activity.personalRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.queryCarRadioButton.setTextColor(activity.getResources().getColor(R.color.red));
			activity.productionRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.simRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			break;
		case 2:
			activity.productionRadioButton.setChecked(true);

			activity.personalRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.queryCarRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.productionRadioButton.setTextColor(activity.getResources().getColor(R.color.red));
			activity.simRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			break;
		case 3:
			activity.simRadioButton.setChecked(true);

			activity.personalRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.queryCarRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.productionRadioButton.setTextColor(activity.getResources().getColor(R.color.black_color));
			activity.simRadioButton.setTextColor(activity.getResources().getColor(R.color.red));
			break;
		}

	}
}
