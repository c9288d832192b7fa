/*
 * Drives the customer's car features through real screens against the test backend and push
 * server: binding and unbinding a terminal, the live position marker, history track playback, the
 * electronic fence and its alarm service, QR scanning of terminal codes, and pushed position
 * updates. Every test starts from a reset backend store and mostly logs in as the seeded customer
 * through the base class's steps. From there it works the screens by clicks, app broadcasts and
 * reflective backend calls, waiting with idleUntil for the HTTP replies that arrive on other
 * threads. Small helpers read the current map marker and the stored customer record, and fake the
 * broadcasts for a scanned terminal and a new fix.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.stubserver.TestServers;
import com.alravia.yunlong.activitys.BoundCarActivity;
import com.alravia.yunlong.activitys.CarElectronicFenceActivity;
import com.alravia.yunlong.activitys.HistoryTrackActivity;
import com.alravia.yunlong.activitys.MyCarPositionActivity;
import com.alravia.yunlong.activitys.ShowHistoryLoadMap;
import com.alravia.yunlong.activitys.UserBoundActivity;
import com.alravia.yunlong.service.ElectronicFenceService;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonParser;
import com.zbar.lib.MCaptureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind / view / unbind the car, position, track, fence, QR scan, push. */
public class CarTest extends AppTestBase {
    /**
     * Terminal bound to customer 1 in the reset store; its GPS entry is keyed by it and the
     * customer's carQueryId names it.
     */
    private static final String TID = "T000000001";

    /**
     * The backend is one instance for the whole JVM, so without this a binding, a removed fix or
     * an added device or point from one test would leak into the next.
     */
    @Before
    public void resetBackend() {
        backend.reset();
    }

    private static AMap map(Activity a, int id) {
        // Throws ClassCastException if the id is not a MapView, which makes a wrong layout id fail
        // loudly.
        return ((MapView) a.findViewById(id)).getMap();
    }

    private static Marker liveMarker(AMap map) {
        // Skips markers already removed and keeps the last live one in list order, so after the
        // car moves the newest marker wins; null when no marker is live yet.
        Marker found = null;
        for (Marker m : map.getMarkers()) if (!m.isRemoved()) found = m;
        return found;
    }

    /** The stored customer 1 as JSON text (gson types differ between the sandbox and the stand-in). */
    private String customer() {
        // The trailing comma keeps userId 10 or 11 from matching "\"userId\":1". An absent
        // customer gives "", so the callers' contains checks fail instead of throwing.
        for (Object c : backend.store.customers) if (c.toString().contains("\"userId\":1,")) return c.toString();
        return "";
    }

    private static void broadcastScan(String id, String iccid, String imei) {
        // Hands a terminal id, ICCID and IMEI to the app by broadcast, as the bind screen expects
        // from a scan; callers wait for the masked id to show.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.alravia.yunlong.receiver.MIRROR_UNIQUE_ID")
                .putExtra("ID", id).putExtra("ICCID", iccid).putExtra("IMEI", imei));
    }

    private static void sendPosition(double lat, double lng) {
        // One fix as the app's gpsDatas JSON, with coordinates as strings and a fixed time,
        // direction and speed.
        String model = "{\"gpsDatas\":[{\"LAT\":\"" + lat + "\",\"LNG\":\"" + lng
                + "\",\"GPSTIME\":\"2026-01-01 10:00:00\",\"DIRECTION\":\"0\",\"SPEED\":\"1\"}]}";
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.alravia.yunlong.receiver.NEWEST_LOCATION").putExtra("GpsModel", model));
        // Runs the receivers now, so the caller can assert right after without waiting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void bindCarWithScannedTerminalAndPlate() {
        login(CUSTOMER, PASSWORD);
        BoundCarActivity bind = start(BoundCarActivity.class);
        broadcastScan("T000000002", "89860000000000000002", "860000000000002");
        // Masking keeps the first three and last three characters around four stars: "T000000002"
        // shows as "T00****002".
        idleUntil(() -> "T00****002".contentEquals(((TextView) bind.findViewById(R.id.plate_number)).getText()));
        type(bind, R.id.car_no_input, "粤B99999");
        click(bind, R.id.bound_button);
        Intent next = waitForStarted(bind);
        assertEquals(UserBoundActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(toasted("绑定成功"));
        assertTrue(customer().contains("\"carQueryId\":\"" + "T000000002" + "\""));
        assertTrue(customer().contains("\"carNo\":\"" + "粤B99999" + "\""));
        // The SIM number differs from the scanned ICCID, so it has to come from the backend's
        // device record for T000000002.
        assertEquals("1064800000002", BaseApplication.getInstance().customer.getSimNo());
    }

    // A terminal id shorter than 7 characters is shown masked on both screens
    @Test
    public void bindCarWithShortTerminalIdShowsItMasked() {
        // A device with a 5-character terminal number, so the bind of T1234 can succeed.
        backend.store.devices.add(JsonParser.parseString("{\"terminalNo\":\"T1234\",\"iccId\":\"89860000000000000009\","
                + "\"imei\":\"860000000000009\",\"simNo\":\"1064800000009\",\"cardType\":0}").getAsJsonObject());
        login(CUSTOMER, PASSWORD);
        BoundCarActivity bind = start(BoundCarActivity.class);
        broadcastScan("T1234", "89860000000000000009", "860000000000009");
        // With only 5 characters the tail is dropped: "T1234" becomes "T12" plus four stars,
        // "T12****".
        idleUntil(() -> "T12****".contentEquals(((TextView) bind.findViewById(R.id.plate_number)).getText()));
        type(bind, R.id.car_no_input, "粤B99999");
        click(bind, R.id.bound_button);
        UserBoundActivity bound = start(UserBoundActivity.class, waitForStarted(bind));
        assertEquals("T12****", ((TextView) bound.findViewById(R.id.caruserinfo_querycode)).getText().toString());
    }

    // Empty plate, unknown terminal
    @Test
    public void bindCarRejectsEmptyPlateAndUnknownTerminal() {
        login(CUSTOMER, PASSWORD);
        BoundCarActivity bind = start(BoundCarActivity.class);
        // An empty plate is rejected on the screen itself with the input hint as toast.
        type(bind, R.id.car_no_input, "");
        click(bind, R.id.bound_button);
        assertTrue(toasted(bind.getString(R.string.input_cal_no_hint)));
        // A terminal that is not in the store; nothing masked appears to wait on, so the looper is
        // only idled once.
        broadcastScan("T000000009", "", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(bind, R.id.car_no_input, "粤B99999");
        click(bind, R.id.bound_button);
        // The server refuses this bind: no next screen opens and the customer stays bound to TID.
        idleUntil(() -> toasted("终端不存在"));
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertTrue(customer().contains("\"carQueryId\":\"" + TID + "\""));
    }

    @Test
    public void boundCarScreenShowsMaskedTerminalAndRebinds() {
        login(CUSTOMER, PASSWORD);
        UserBoundActivity bound = start(UserBoundActivity.class);
        assertEquals("T00****001", ((TextView) bound.findViewById(R.id.caruserinfo_querycode)).getText().toString());
        assertEquals(CUSTOMER, ((TextView) bound.findViewById(R.id.caruserinfo_mobile)).getText().toString());
        assertEquals("粤B12345", ((TextView) bound.findViewById(R.id.caruserinfo_carno)).getText().toString());
        // The unbind button is shown because the logged-in customer has a bound car.
        assertEquals(View.VISIBLE, bound.findViewById(R.id.unbind_button).getVisibility());
        click(bound, R.id.boundcar_button);
        assertEquals(BoundCarActivity.class, next(bound).getClass());
    }

    @Test
    public void unbindCarAfterConfirm() {
        login(CUSTOMER, PASSWORD);
        UserBoundActivity bound = start(UserBoundActivity.class);
        click(bound, R.id.unbind_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Unbinding needs a confirmation; only its positive button sends the request.
        assertEquals("确认解除绑定么?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> toasted("解绑成功"));
        // The stored record loses its carQueryId key, while the app's in-memory customer is set to
        // "" rather than null.
        assertFalse(customer().contains("carQueryId"));
        assertEquals("", BaseApplication.getInstance().customer.getCarQueryId());
        assertTrue(bound.isFinishing());
    }

    @Test
    public void carPositionShowsMarkerAtLastFix() {
        // carScreens goes login, main screen, my-car button, query tab; the position button then
        // opens the map.
        Activity pos = openFrom(carScreens(R.id.query_car_button), R.id.btn_position);
        assertEquals(MyCarPositionActivity.class, pos.getClass());
        AMap map = map(pos, R.id.my_car_position_map);
        idleUntil(() -> liveMarker(map) != null);
        Marker m = liveMarker(map);
        // Expected values are the seeded last fix of TID, with a 0.01 degree tolerance.
        assertEquals(22.5431, m.getPosition().latitude, 0.01);
        assertEquals(114.0579, m.getPosition().longitude, 0.01);
        assertTrue(m.getTitle().contains("粤B12345"));
    }

    // A pushed fix without a speed still moves the car marker
    @Test
    public void fixWithoutSpeedMovesMarker() {
        Activity pos = openFrom(carScreens(R.id.query_car_button), R.id.btn_position);
        AMap map = map(pos, R.id.my_car_position_map);
        idleUntil(() -> liveMarker(map) != null);
        // The fence screen is opened too, so one broadcast must move the markers on both maps; the
        // fix carries no SPEED or DIRECTION fields.
        AMap fenceMap = map(fenceWithCar(), R.id.car_electronic_fence_map);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alravia.yunlong.receiver.NEWEST_LOCATION")
                .putExtra("GpsModel", "{\"gpsDatas\":[{\"LAT\":\"22.6\",\"LNG\":\"114.1\",\"GPSTIME\":\"2026-01-01 10:00:00\"}]}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(22.6, liveMarker(map).getPosition().latitude, 0.01);
        assertEquals(22.6, liveMarker(fenceMap).getPosition().latitude, 0.01);
    }

    // No position
    @Test
    public void carPositionWithoutFixSaysNoPosition() {
        // Removing TID's GPS entry leaves the backend with no fix for the car.
        backend.store.gps.remove(TID);
        Activity pos = openFrom(carScreens(R.id.query_car_button), R.id.btn_position);
        idleUntil(() -> toasted("暂无车辆位置"));
        assertTrue(map(pos, R.id.my_car_position_map).getMarkers().isEmpty());
    }

    @Test
    public void historyTrackOfChosenDayDrawsPolyline() throws Exception {
        Activity history = openFrom(carScreens(R.id.query_car_button), R.id.btn_track);
        assertEquals(HistoryTrackActivity.class, history.getClass());
        DatePicker picker = history.findViewById(R.id.history_date_picker);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Midnight of the picker's current date; Calendar months start at 0, the same as
        // DatePicker.getMonth.
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        // Three points one minute apart from midnight, each 0.001 degrees further north and east,
        // so the chosen day has a route.
        for (int i = 0; i < 3; i++)
            backend.getClass().getMethod("addGpsPoint", String.class, double.class, double.class, double.class, double.class, long.class)
                    .invoke(backend, TID, 22.54 + i * 0.001, 114.05 + i * 0.001, 5.0, 0.0, day.getTimeInMillis() + 60000L * i);
        click(history, R.id.history_playback_button);
        Activity track = next(history);
        assertEquals(ShowHistoryLoadMap.class, track.getClass());
        AMap map = map(track, R.id.custom_amapView);
        idleUntil(() -> !map.getPolylines().isEmpty());
        // The drawn track carries at least two markers besides its polyline.
        assertTrue(map.getMarkers().size() >= 2);
    }

    // A day without data
    @Test
    public void historyTrackOfEmptyDaySaysNoRoute() {
        // The picker's default date has no points in a freshly reset store.
        Activity history = openFrom(carScreens(R.id.query_car_button), R.id.btn_track);
        click(history, R.id.history_playback_button);
        Activity track = next(history);
        idleUntil(() -> toasted(track.getString(R.string.no_history_route)));
        assertTrue(map(track, R.id.custom_amapView).getPolylines().isEmpty());
    }

    /**
     * Waits for the car marker, because a fence tap before the first position is ignored.
     */
    private Activity fenceWithCar() {
        Activity fence = openFrom(carScreens(R.id.query_car_button), R.id.btn_fence);
        assertEquals(CarElectronicFenceActivity.class, fence.getClass());
        idleUntil(() -> liveMarker(map(fence, R.id.car_electronic_fence_map)) != null);
        return fence;
    }

    @Test
    public void fenceSetAndCancel() {
        Activity fence = fenceWithCar();
        // The same button toggles: the first tap sets the fence around the car, saves its centre
        // and starts the service, and its text turns to 取消.
        click(fence, R.id.nav_plate);
        assertTrue(toasted("设置电子围栏成功"));
        assertEquals(1, map(fence, R.id.car_electronic_fence_map).getCircles().size());
        android.content.SharedPreferences prefs = fence.getSharedPreferences("electronic", Context.MODE_PRIVATE);
        assertEquals(22.5431, Double.parseDouble(prefs.getString("set_electronic_position_lat", null)), 0.01);
        Intent service = shadowOf(fence.getApplication()).getNextStartedService();
        assertEquals(ElectronicFenceService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.hasExtra("positionPoints"));
        assertEquals("取消", ((TextView) fence.findViewById(R.id.nav_plate)).getText().toString());
        // The second tap clears the saved centre and stops the service.
        click(fence, R.id.nav_plate);
        assertTrue(toasted("取消电子围栏成功"));
        assertNull(prefs.getString("set_electronic_position_lat", null));
        assertEquals(ElectronicFenceService.class.getName(),
                shadowOf(fence.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    // Tapping set before the first position arrives is ignored
    @Test
    public void fenceTapBeforePositionIsIgnored() {
        backend.store.gps.remove(TID);
        Activity fence = openFrom(carScreens(R.id.query_car_button), R.id.btn_fence);
        click(fence, R.id.nav_plate);
        assertFalse(toasted("设置电子围栏成功"));
        assertNull(shadowOf(fence.getApplication()).getNextStartedService());
    }

    // A fix inside the fence raises nothing, one outside raises the alarm
    @Test
    public void fenceAlarmOnlyWhenCarLeaves() {
        Activity fence = fenceWithCar();
        click(fence, R.id.nav_plate);
        Intent start = shadowOf(fence.getApplication()).getNextStartedService();
        // Runs the service with the exact intent the screen started it with, so it holds the fence
        // while the fixes below arrive.
        Robolectric.buildService(ElectronicFenceService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) fence.getSystemService(Context.NOTIFICATION_SERVICE);
        // 0.0001 degrees of latitude, about 11 m from the centre: inside, no notification.
        sendPosition(22.5432, 114.0579);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // 0.01 degrees north, about 1.1 km away: outside, exactly one alarm notification.
        sendPosition(22.5531, 114.0579);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The alarm's tap target is the fence screen, and its custom view carries the title and
        // the plate.
        assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent()
                .getComponent().getClassName().endsWith("CarElectronicFenceActivity"));
        View alert = shadowOf(nm).getAllNotifications().get(0).contentView.apply(fence, null);
        assertEquals("报警提示", ((TextView) alert.findViewById(R.id.alert_title)).getText().toString());
        assertTrue(((TextView) alert.findViewById(R.id.alert_content)).getText().toString().contains("粤B12345"));
    }

    // Restarted by the system without its start intent, the service keeps the saved fence
    @Test
    public void fenceServiceRestartedWithoutIntentKeepsFence() {
        Activity fence = fenceWithCar();
        click(fence, R.id.nav_plate);
        // A null intent is what a system restart delivers; START_REDELIVER_INTENT asks the system
        // to redeliver the last start intent later.
        int mode = Robolectric.buildService(ElectronicFenceService.class).create().get().onStartCommand(null, 0, 1);
        NotificationManager nm = (NotificationManager) fence.getSystemService(Context.NOTIFICATION_SERVICE);
        // The 11 m fix still raises nothing, so the restarted service still holds the fence set by
        // the earlier tap.
        sendPosition(22.5432, 114.0579);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(Service.START_REDELIVER_INTENT, mode);
    }

    // Scanning the terminal QR from the bind screen fills its masked id
    @Test
    public void scanTerminalQrFillsBindScreen() throws Exception {
        login(CUSTOMER, PASSWORD);
        BoundCarActivity bind = start(BoundCarActivity.class);
        click(bind, R.id.scan_button);
        Intent scanIntent = shadowOf(bind).getNextStartedActivity();
        assertEquals(MCaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        // Terminal QR content is "YL", terminal id, ICCID and IMEI joined by underscores; the scan
        // screen passes them back to the bind screen.
        scan(scanIntent, "YL_T000000002_89860000000000000002_860000000000002");
        idleUntil(() -> "T00****002".contentEquals(((TextView) bind.findViewById(R.id.plate_number)).getText()));
    }

    // A QR of another format
    @Test
    public void scanOfUnknownQrSaysWrongCode() throws Exception {
        login(CUSTOMER, PASSWORD);
        // The extra is set here by hand because this test opens the scan screen without the bind
        // screen; "hello" does not have the terminal code's form.
        scan(new Intent(RuntimeEnvironment.getApplication(), MCaptureActivity.class).putExtra("boundCar", true), "hello");
        assertTrue(toasted("您扫描的二维码有误"));
    }

    @Test
    public void loginBindsUserOnPushServer() {
        login(CUSTOMER, PASSWORD);
        // The push server lists users by id as text, so customer 1 appears as "1".
        idleUntil(() -> TestServers.push().loggedInUsers().contains("1"));
    }

    @Test
    public void pushedGpsPointMovesMarker() throws Exception {
        Activity cars = carScreens(R.id.query_car_button);
        // Waits for the push login first, so a point added later can be pushed to this client.
        idleUntil(() -> TestServers.push().loggedInUsers().contains("1"));
        Activity pos = openFrom(cars, R.id.btn_position);
        AMap map = map(pos, R.id.my_car_position_map);
        idleUntil(() -> liveMarker(map) != null);
        // A heartbeat line and an empty object go through the push action first; neither may
        // disturb the marker. setPackage keeps the broadcast inside the app.
        for (String line : new String[] {"{\"HB\":{}}", "{}"})
            pos.sendBroadcast(new Intent("com.alravia.push.action.MESSAGE").setPackage(pos.getPackageName()).putExtra("pushData", line));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Adds a point at 22.6, 114.1 to the backend; the test does nothing more, so the marker
        // must move there through the push channel alone.
        backend.getClass().getMethod("addGpsPoint", String.class, double.class, double.class, double.class, double.class)
                .invoke(backend, TID, 22.6000, 114.1000, 10.0, 90.0);
        idleUntil(() -> liveMarker(map) != null && Math.abs(liveMarker(map).getPosition().latitude - 22.6) < 0.01);
        assertEquals(114.1, liveMarker(map).getPosition().longitude, 0.01);
    }
}
