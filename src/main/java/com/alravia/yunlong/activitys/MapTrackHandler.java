/*
 * Plays back a stored track one point per message. Each message with code 1 moves the car marker
 * and camera to the next entry of historyList and reschedules playRunnable; once the index passes
 * the end, playback and the play button are reset. markerPeriod is the shared playback index, and
 * lastMarker is created once and then only moved.
 */
package com.alravia.yunlong.activitys;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.dc.Points;

class MapTrackHandler extends Handler {
    final ShowHistoryLoadMap activity;

    MapTrackHandler(ShowHistoryLoadMap activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.historyList != null) {
            // Move the marker to the next track point; reset playback once the track ends.
            if (activity.markerPeriod < activity.historyList.size()) {
                Points pt = activity.historyList.get(activity.markerPeriod);
                // Each stored coordinate passes through activity.converter before use, so the map
                // shows the converted point rather than the raw one.
                activity.converter.coord(new LatLng(Double.valueOf(pt.getLAT()).doubleValue(), Double.valueOf(pt.getLNG()).doubleValue()));
                LatLng newpt = activity.converter.convert();
                activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(newpt));
                if (activity.lastMarker == null) {
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(newpt).title("轨迹").icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_by_car))).anchor(0.5f, 0.5f);
                    activity.lastMarker = activity.aMap.addMarker(markerOption);
                } else {
                    activity.lastMarker.setPosition(newpt);

                }

                activity.markerPeriod++;
                if (activity.selectedMarker != null) {
                    activity.selectedMarker.hideInfoWindow();
                }
                // Playback continues only while playRunnable keeps being posted, here after 200 ms
                // per point, e.g. 50 points take about 10 seconds.
                activity.playHandler.postDelayed(activity.playRunnable, 200);
            } else {
                // Past the last point, the index returns to 0, pending ticks are cancelled, and
                // the subtitle's tag 0 and play text mark the stopped state.
                activity.markerPeriod = 0;
                activity.playHandler.removeCallbacks(activity.playRunnable);
                activity.subtitleView.setTag(Integer.valueOf(0));
                activity.subtitleView.setText(R.string.play);
                activity.subtitleView.setTextColor(activity.getResources().getColor(R.color.main_color));
            }
        }
    }
}
