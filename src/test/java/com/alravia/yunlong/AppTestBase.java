package com.alravia.yunlong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.stubserver.BackendServer;
import com.alravia.stubserver.TestServers;
import com.alravia.yunlong.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.MCaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the job tests: the stand-in servers, waiting on the app's threads, logging in through the app. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {
    public static final String CUSTOMER = "13800000001";
    public static final String DEALER = "dealer01";
    public static final String PASSWORD = "123456";

    protected final BackendServer backend = TestServers.backend();

    /** The app's CrashHandler ends the process on any uncaught exception; in tests it would end the test run. */
    @Before
    public void keepCrashHandlerFromEndingTheRun() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The app's double-tap guard (DateUtils.isFastDoubleClick) is static: a tap in the test before must not count. */
    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = com.alravia.yunlong.support.DateUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Runs the main looper until the condition holds, while xUtils' threads answer from the stand-in. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity that the given one started next, created and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** The activity that the intent names, created and shown. */
    protected static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent waitForStarted(Activity from) {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Text of the latest toast: plain, or in the app's own toast layout. */
    protected static String toast() {
        String plain = ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : textOf(ShadowToast.getLatestToast());
    }

    /** Texts of the toasts shown through the app's own toast layouts. */
    protected static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) out.add(textOf(t));
        return out;
    }

    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || toasts().contains(text);
    }

    protected static void expectToast(String text) {
        idleUntil(() -> toasted(text));
    }

    private static String textOf(Toast t) {
        if (t == null || t.getView() == null) return null;
        for (int id : new int[] {R.id.toastMessage, R.id.toast_textview, R.id.msg_view}) {
            View tv = t.getView().findViewById(id);
            if (tv instanceof TextView) return ((TextView) tv).getText().toString();
        }
        return null;
    }

    /** The visible texts of a screen (text, or hint where there is none), each in brackets. */
    protected static String screenText(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.append(" [").append(text).append(']');
            else if (hint != null && hint.length() > 0) texts.append(" [").append(hint).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /** The screen that a click on the given view starts, created and shown. */
    protected static Activity openFrom(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** The car screens as the customer reaches them: log in, the main screen's my-car button, then the tab. */
    protected Activity carScreens(int tab) {
        Activity cars = openFrom(login(CUSTOMER, PASSWORD), R.id.main_tab_my_car);
        click(cars, tab);
        shadowOf(Looper.getMainLooper()).idle();
        return cars;
    }

    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        int size = Math.min(w, h) - 20;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int qx = x - (w - size) / 2, qy = y - (h - size) / 2;
                boolean black = qx >= 0 && qy >= 0 && qx < size && qy < size && qr.get(qx, qy);
                nv21[y * w + x] = (byte) (black ? 0 : 255);
            }
        return nv21;
    }

    /** Opens the scan screen from its intent and shows its camera a QR code of the text; returns it once finished. */
    protected static MCaptureActivity scan(Intent intent, String text) throws Exception {
        // Silent ringer: no beep (the MediaPlayer shadow cannot read the raw resource's descriptor on Java 17).
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        MCaptureActivity capture = start(MCaptureActivity.class, intent);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        capture.surfaceCreated(preview.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        CameraManager cm = CameraManager.get();
        byte[] frame = qrFrame(text, cm.getPreviewWidth(), cm.getPreviewHeight());
        // The camera CameraManager opened, which has the one-shot preview callback.
        java.lang.reflect.Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((android.hardware.Camera) camera.get(cm)).invokePreviewCallback(frame);
        idleUntil(capture::isFinishing);
        return capture;
    }

    /** Adds a photo through the grid's last cell and the camera, which writes a small picture where the intent says. */
    private static void takePhoto(Activity a, int gridId) throws Exception {
        android.widget.GridView grid = a.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // 拍照
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        java.nio.file.Files.copy(new java.io.File("src/main/res/drawable/button_rect.png").toPath(), photo.toPath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Taps the delete offer of the grid's photo at that place, then its 确定. */
    private static void deletePhoto(Activity a, int gridId, int position) {
        android.widget.GridView grid = a.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the tap on through its handler
    }

    /** Adds a photo whose upload fails (no server at the dealer address), then one that goes up, then deletes the first. */
    protected static void failedThenUploadedPhotoDeletingTheFirst(Activity a, int gridId) throws Exception {
        String dealer = com.alravia.yunlong.http.RemoteServiceClient.SERVICE_IP_DEALER;
        com.alravia.yunlong.http.RemoteServiceClient.SERVICE_IP_DEALER = "http://127.0.0.1:1/yunlong-dealer"; // no server there
        try {
            takePhoto(a, gridId);
            expectToast(a.getString(R.string.http_error));
        } finally {
            com.alravia.yunlong.http.RemoteServiceClient.SERVICE_IP_DEALER = dealer;
        }
        takePhoto(a, gridId);
        expectToast("上传成功");
        deletePhoto(a, gridId, 0);
    }

    /** How many receivers of the named class are registered, by the application or any screen. */
    protected static long receivers(String simpleName) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getSimpleName().equals(simpleName)).count();
    }

    /** Logs in through the login screen; returns the screen it leads to. */
    protected Activity login(String loginId, String password) {
        Activity login = start(com.alravia.yunlong.activitys.LoginActivity.class);
        type(login, R.id.login_id_input, loginId);
        type(login, R.id.login_password_input, password);
        click(login, R.id.login_button);
        return open(waitForStarted(login));
    }
}
