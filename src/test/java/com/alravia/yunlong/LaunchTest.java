package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: with the stand-in servers up, launches the app from its manifest's launcher entry and prints each screen it lands on. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensLoginScreenWhenNoUserIsCached() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, main).setup().get();
        printScreen(welcome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        printScreen(screen);
        assertEquals("com.alravia.yunlong.activitys.LoginActivity", screen.getClass().getName());
    }

    static void printScreen(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + screenText(activity));
    }
}
