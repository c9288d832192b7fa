package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: with the stand-in servers up, launches the app from its manifest's launcher entry and prints each screen it lands on. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensLoginScreenWhenNoUserIsCached() throws Exception {
        Activity screen = launch();
        assertEquals("com.alravia.yunlong.activitys.LoginActivity", screen.getClass().getName());
    }

    /**
     * On a phone of 360 by 740 dp, every control within three touches of the start shows: more than 0 px, on the
     * screen, with a word or a picture, and a touch at its centre reaches it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyControlWithinThreeTouchesOfTheStartTakesATouch() throws Exception {
        // Silent ringer: the scan screen plays no beep (the MediaPlayer shadow cannot read the raw resource on Java 17).
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity login = launch();
        walk(login, 3, "");
        type(login, R.id.login_id_input, CUSTOMER);
        type(login, R.id.login_password_input, PASSWORD);
        tap(login.getWindow().getDecorView(), login.findViewById(R.id.login_button), "LoginActivity");
        walk(open(waitForStarted(login)), 2, "LoginActivity > ");
        walk(login(DEALER, PASSWORD), 2, "LoginActivity > ");
    }

    private static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, main).setup().get();
        printScreen(welcome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = next(welcome);
        printScreen(screen);
        return screen;
    }

    /** Checks the screen, then touches each of its controls once and checks (and, touches left, walks) what that opens. */
    private void walk(Activity screen, int touches, String path) {
        View root = screen.getWindow().getDecorView();
        String name = path + screen.getClass().getSimpleName();
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(root, name);
        if (touches == 0) return;
        Set<Integer> touched = new HashSet<>();
        for (View control = nextControl(root, touched); control != null; control = nextControl(root, touched)) {
            touched.add(control.getId());
            Dialog dialog = ShadowDialog.getLatestDialog();
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // forget what an earlier touch opened late, once its request came back
            }
            tap(root, control, name);
            Intent started = null;
            // what this touch opens, also once the stand-in server has answered (requests run on other threads)
            for (int i = 0; i < 15 && started == null && ShadowDialog.getLatestDialog() == dialog; i++) {
                started = shadowOf(screen).getNextStartedActivity();
                if (started == null) pause();
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != dialog && shown.isShowing()) {
                assertUsable(shown.getWindow().getDecorView(), name + " dialog");
                shown.dismiss();
            }
            if (started != null && started.getComponent() != null) walk(open(started), touches - 1, name + " > " + describe(control) + " > ");
        }
    }


    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * The first shown, enabled control (a view with a click listener, a check box or a text field) whose id was not
     * touched yet, leaving out the pages of a pager that lie beside the screen.
     */
    private static View nextControl(View view, Set<Integer> touched) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) return null;
        if (isControl(view) && view.isEnabled() && view.getId() != View.NO_ID && !touched.contains(view.getId())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = nextControl(((ViewGroup) view).getChildAt(i), touched);
                if (found != null) return found;
            }
        return null;
    }

    private static boolean isControl(View view) {
        return view.hasOnClickListeners() || view instanceof CompoundButton || view instanceof EditText;
    }

    /** Every shown control and text: more than 0 px, across the screen's width, and a control with a word or a picture. */
    private static void assertUsable(View view, String screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (isControl(view) || text) {
            String what = screen + " " + describe(view);
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View root = view.getRootView();
            boolean onScreen = at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth()
                    && (!isControl(view) || at[1] >= 0 && at[1] + view.getHeight() <= root.getHeight());
            assertTrue(what + " is off the screen", onScreen || inScroller(view));
            if (isControl(view)) assertTrue(what + " has no word or picture", hasFace(view));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertUsable(((ViewGroup) view).getChildAt(i), screen);
    }

    private static boolean inScroller(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent())
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ViewPager) return true;
        return false;
    }

    private static boolean hasFace(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) return true;
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) if (d != null) return true;
            if (view instanceof Button && !(view instanceof CompoundButton)) return false;
        }
        // a sized picture: the code may still be loading it
        if (view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getWidth() > 0 && view.getHeight() > 0)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasFace(((ViewGroup) view).getChildAt(i))) return true;
        return view.getBackground() != null && !(view instanceof ViewGroup);
    }

    /** A finger's tap at the control's centre, sent through the window: the control must be the one pressed. */
    private static void tap(View root, View control, String screen) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        String what = screen + " " + describe(control);
        assertTrue(what + " is off the screen", at[1] >= 0 && at[1] + control.getHeight() <= root.getHeight());
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        boolean reached = control.isPressed();
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a pager's page slides in
        if (!reached) fail(what + " is not reached by a touch");
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : Integer.toHexString(view.getId());
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }

    static void printScreen(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + screenText(activity));
    }
}
