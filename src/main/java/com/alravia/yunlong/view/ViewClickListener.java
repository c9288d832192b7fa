package com.alravia.yunlong.view;

import android.view.View;

/**
 * Told when the search button of a SercherEditText is tapped.
 */
public interface ViewClickListener {

	public void onSearchClick(View v);
}
