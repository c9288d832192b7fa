/*
 * Turns a position broadcast into the car marker on MyCarPositionActivity. The "GpsModel" extra is
 * parsed as JSON text, and only element 0 of its gpsDatas array is used. Each of LAT, LNG,
 * GPSTIME, DIRECTION and SPEED is copied as a string only when present.
 */
package com.alravia.yunlong.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alravia.yunlong.base.models.dc.Points;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCarPositionReceiver extends BroadcastReceiver {

	final MyCarPositionActivity activity;

	MyCarPositionReceiver(MyCarPositionActivity activity2) {
		activity = activity2;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		try {
			String gpsModelString = bundle.get("GpsModel").toString();
			JSONObject jsonObject = new JSONObject(gpsModelString);
			JSONArray gpsDatas = jsonObject.getJSONArray("gpsDatas");
			
			// An empty gpsDatas array throws JSONException here. The exception is caught below, so
			// the marker stays where it was.
			JSONObject tempObj = gpsDatas.getJSONObject(0);
			
			Points points = new Points();
			if (tempObj.has("LAT"))
				points.setLAT(tempObj.getString("LAT"));
			if (tempObj.has("LNG"))
				points.setLNG(tempObj.getString("LNG"));
			if (tempObj.has("GPSTIME"))
				points.setGPSTIME(tempObj.getString("GPSTIME"));
			if (tempObj.has("DIRECTION"))
				points.setDIRECTION(tempObj.getString("DIRECTION"));
			if (tempObj.has("SPEED"))
				points.setSPEED(tempObj.getString("SPEED"));
			
			activity.showCarMarker(points, "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
