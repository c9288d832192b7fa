/*
 * Receives region lists for the city picker. Messages 1, 2 and 3 are handled alike: each replaces
 * activity.regions with the list in obj and refreshes regionAdapter, which reads that field
 * directly.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;

import com.alravia.yunlong.base.models.MyRegion;

import java.util.ArrayList;

class RegionListHandler extends Handler {
	final AddressCitySelectActivity activity;

	RegionListHandler(AddressCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// obj must be an ArrayList of MyRegion, or the cast throws ClassCastException.
			this.activity.regions = ((ArrayList<MyRegion>) message.obj);
			this.activity.regionAdapter.notifyDataSetChanged();
			break;
		case 2:
			this.activity.regions = ((ArrayList<MyRegion>) message.obj);
			this.activity.regionAdapter.notifyDataSetChanged();
			break;
		case 3:
			this.activity.regions = ((ArrayList<MyRegion>) message.obj);
			this.activity.regionAdapter.notifyDataSetChanged();
		}
	}
}
