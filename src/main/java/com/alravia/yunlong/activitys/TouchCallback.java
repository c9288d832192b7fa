/*
 * Pairs a hook that receives an IBinder token with a touch handler shaped like
 * View.OnTouchListener's.
 */
package com.alravia.yunlong.activitys;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;

public interface TouchCallback {

    public void onTokenReady(IBinder token);

    public boolean onTouch(View v, MotionEvent event);

}
