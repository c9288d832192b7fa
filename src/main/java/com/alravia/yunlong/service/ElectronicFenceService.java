/*
 * Background service that raises a one-time notification when the car is more than 100 metres from
 * a fence point. The fence point is the positionPoints extra of the start intent if given,
 * otherwise the longitude and latitude saved in the electronic SharedPreferences. Readings arrive
 * in two ways: as NEWEST_LOCATION broadcasts from AlraviaPushMsgReceiver to a receiver registered
 * in onStartCommand, or as replies to the last-GPS query that run issues. Both paths feed
 * checkFence, which on the first breach shows the alert and unregisters the receiver.
 */
package com.alravia.yunlong.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.CarElectronicFenceActivity;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.base.models.dc.GpsModel;
import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.http.HttpCallback;
import com.alravia.yunlong.http.RemoteServiceClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 监听GPS数据更新，当超出电子围栏设置，发送报警信息
 */
public class ElectronicFenceService extends Service implements Runnable {
    /**
     * Fence centre as saved in preferences, parsed with Double.valueOf only when checked. It is
     * null when nothing was saved.
     */
    private String fenceLng;
    private String fenceLat;
    /**
     * Fence centre passed by the start intent; when set, checkFence uses it in preference to the
     * saved values.
     */
    private Points positionPoints = null;
    private Runnable pollTask = null;
    /**
     * Counts readings beyond the fence. Only the first one alerts, and the receiver stops checking
     * once the count reaches one. It is never reset, so one service instance alerts at most once.
     */
    int outOfFenceCount = 0;

    protected BaseApplication baseApplication = BaseApplication.getInstance();
    private Boolean running = false;

    /**
     * Asks the backend for the customer's latest position. The user id and token go in the URL
     * path, so customer must be set before this runs.
     */
    private void requestLastGps() {
        String requestUrl = RemoteServiceClient.SERVICE_IP_PORT + "/customer/getGpsLastData/" +
                baseApplication.customer.userId + "/" +
                baseApplication.customer.token;
        RequestParams requestParams = new RequestParams(requestUrl);
        requestParams.addHeader("Content-Type", "application/json");
        requestParams.addHeader("ACCEPT", "application/json");
        requestParams.setAsJsonContent(true);

        // Returns at once; GpsQueryCallback handles the reply later.
        x.http().get(requestParams, new GpsQueryCallback(this));
    }

    /**
     * The type argument lets HttpCallback.getLoadType report RestResponse<GpsModel>, so the parser
     * decodes GpsModel results.
     */
    class GpsQueryCallback extends HttpCallback<RestResponse<GpsModel>> {
        final ElectronicFenceService service;

        GpsQueryCallback(ElectronicFenceService service) {
            this.service = service;
        }

        public void handleGpsResponse(RestResponse<GpsModel> response) {
            super.onSuccess(response);
            if (!response.getIsSuccess()) {
                return;
            }
            Points point = new Points();
            // Only the first result and its first GPS sample are checked. An empty results list or
            // an empty gpsDatas array throws here.
            if (response.getResults().get(0) != null) {
                point = response.getResults().get(0).getGpsDatas()[0];
                service.checkFence(point);
            }

        }

        @Override
        public void onCancelled(CancelledException ex) {
            super.onCancelled(ex);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        /**
         * Delegates to handleGpsResponse, which calls super.onSuccess itself.
         */
        @Override
        public void onSuccess(RestResponse<GpsModel> result) {
            handleGpsResponse(result);
        }

        @Override
        public void onWaiting() {
            super.onWaiting();
        }
    }


    /**
     * Points without both coordinates are ignored. The fence centre is positionPoints if set,
     * otherwise the saved preference pair; with neither, nothing is checked.
     */
    private void checkFence(Points gpsPoint) {
        if (gpsPoint.getLAT() == null || gpsPoint.getLNG() == null) {
            return;
        }
        // Double.valueOf throws NumberFormatException on a non-numeric coordinate string, and
        // nothing in this method catches it.
        LatLng latlngStart = new LatLng(Double.valueOf(gpsPoint.getLAT()), Double.valueOf(gpsPoint.getLNG()));
        LatLng latlngEnd = null;
        if (positionPoints != null) {
            latlngEnd = new LatLng(Double.valueOf(positionPoints.getLAT()), Double.valueOf(positionPoints.getLNG()));
        } else if (fenceLng != null && fenceLat != null) {
            latlngEnd = new LatLng(Double.valueOf(fenceLat), Double.valueOf(fenceLng));
        }
        //两点之间的距离m
        if (latlngEnd != null) {
            // Straight-line distance in metres. For example, a reading about 0.001 degrees of
            // latitude from the centre is roughly 111 m away, which is over the threshold.
            float temp = AMapUtils.calculateLineDistance(latlngEnd, latlngStart);
            if (temp > 100) {
                outOfFenceCount++;
                if (outOfFenceCount == 1) {
                    showFenceAlert( gpsPoint.getGPSTIME());
                    unregisterReceiver(fenceReceiver);
                    // Nulling the field stops onDestroy from unregistering it again. A later
                    // onStartCommand then registers a fresh receiver, which still skips checks
                    // because the count stays at one or more.
                    fenceReceiver = null;
                }
            }
        }
    }

    private ElectronicFenceServiceReceiver fenceReceiver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseApplication.cache.getAsString("set_electronic");
        SharedPreferences sp = this.getSharedPreferences("electronic", Context.MODE_PRIVATE);
        fenceLng = sp.getString("set_electronic_position_lng", null);
        fenceLat = sp.getString("set_electronic_position_lat", null);
        // Skipped when checkFence already unregistered the receiver; unregistering one that is not
        // registered throws IllegalArgumentException.
        if (fenceReceiver != null) {
            unregisterReceiver(fenceReceiver);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter("com.alravia.yunlong.receiver.NEWEST_LOCATION");
        // Repeated start commands reuse the registered receiver instead of adding another.
        if (fenceReceiver == null) {
            fenceReceiver = new ElectronicFenceServiceReceiver(this);
            // From Android 13 on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
            // app. Earlier versions instead require senders to hold the app's receiver permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(fenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(fenceReceiver, filter, BaseApplication.RECEIVER_PERMISSION, null);
            }
        }

        // Re-read on every start, so a newly saved fence point takes effect.
        SharedPreferences sp = this.getSharedPreferences("electronic", Context.MODE_PRIVATE);
        fenceLng = sp.getString("set_electronic_position_lng", null);
        fenceLat = sp.getString("set_electronic_position_lat", null);
        // An intent without the extra keeps the positionPoints from an earlier start.
        if (intent != null && intent.hasExtra("positionPoints")) {
            positionPoints = (Points) intent.getSerializableExtra("positionPoints");
        }
        super.onStartCommand(intent, flags, startId);
        // START_REDELIVER_INTENT makes the system restart a killed service with its last intent,
        // which restores positionPoints.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void run() {
        // One poll only: it issues the query, then blocks the calling thread for 5 seconds, and
        // does not repeat by itself.
        try {
            requestLastGps();
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听最新GPS消息
     */
    public class ElectronicFenceServiceReceiver extends BroadcastReceiver {
        final ElectronicFenceService fenceService;

        public ElectronicFenceServiceReceiver(ElectronicFenceService fenceService) {
            this.fenceService = fenceService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle bundle = intent.getExtras();
            try {
                // The extra holds the GpsModel JSON text. A missing bundle or extra raises
                // NullPointerException, which this catch does not handle.
                String str = bundle.get("GpsModel").toString();
                JSONObject json = new JSONObject(str);
                JSONArray dataArray = json.getJSONArray("gpsDatas");
                // Only the first sample is used, and fields are copied only when present. A
                // missing LAT or LNG stays null, so checkFence ignores the point.
                JSONObject o = dataArray.getJSONObject(0);
                Points gpsPoint = new Points();
                if (o.has("LAT")) {
                    gpsPoint.setLAT(o.getString("LAT"));
                }
                if (o.has("LNG")) {
                    gpsPoint.setLNG(o.getString("LNG"));
                }
                if (o.has("GPSTIME")) {
                    gpsPoint.setGPSTIME(o.getString("GPSTIME"));
                }
                if (o.has("DIRECTION")) {
                    gpsPoint.setDIRECTION(o.getString("DIRECTION"));
                }
                if (o.has("SPEED")) {
                    gpsPoint.setSPEED(o.getString("SPEED"));
                }
                // After one breach has been counted, later broadcasts are still parsed but not
                // checked.
                if (fenceService.outOfFenceCount < 1) {
                    fenceService.checkFence(gpsPoint);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showFenceAlert( String alertTime) {
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(this.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.vodafone,
                "围栏报警", System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_ALL;

        RemoteViews contentView = new RemoteViews(baseApplication.getPackageName(),
                R.layout.layout_fence_alert);


        contentView.setTextViewText(R.id.alert_title, "报警提示");
        contentView.setTextViewText(R.id.alert_content, "您的车牌为" + baseApplication.customer.getCarNo() + "在" + alertTime + "离开您所设置的围栏");
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; //闪光时间，毫秒

        notification.contentView = contentView;

        Intent startCarFenceIntent = new Intent(this, CarElectronicFenceActivity.class);

        // Tapping the notification opens CarElectronicFenceActivity.
        PendingIntent pibasic = PendingIntent.getActivity(this, 0, startCarFenceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pibasic;

        notification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动清除通知
        // With the fixed id 1, a later alert would replace this one rather than stack beside it.
        notificationManager.notify(1, notification);

    }
}
