package com.alravia.yunlong.activitys;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * System location listener held by ShowHistoryLoadMap. The map's own position comes from the
 * AMap client, so this only logs.
 */
class GpsListener implements LocationListener {
	final ShowHistoryLoadMap activity;

	GpsListener(ShowHistoryLoadMap activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.i(getClass().getName(), "onLocationChanged " + location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
