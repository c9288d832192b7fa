/*
 * Routes messages for the history-track screen by their what code: 0 reports an error text, 1 and
 * 2 start drawing work on the shared thread pool, 3 shows a progress dialog, and any other code,
 * such as the -1 sent by LoadPointsTask, dismisses it.
 */
package com.alravia.yunlong.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.base.models.dc.Points;

import java.util.List;

class HistoryMapHandler extends Handler {
    final ShowHistoryLoadMap activity;

    HistoryMapHandler(ShowHistoryLoadMap activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Only the subtitle hiding depends on an empty history; the toast and
                // enableLocation always run for message 0.
                if (activity.historyList == null || activity.historyList.size() <= 0)
                    activity.subtitleView.setVisibility(View.GONE);
                activity.showSessionAwareToast((String) msg.obj);
                activity.enableLocation();
                return;
            case 1:
                // msg.obj must hold a list of Points for this cast to succeed.
                final List<Points> points = (List<Points>) msg.obj;
                // Drawing runs on a pool thread to stay off the handler's thread.
                BaseApplication.threadPool.execute(new SavePointsTask(this, points));
                return;
            case 2:
                BaseApplication.threadPool.execute(new BuildTrackTask(this));
                return;
            case 3:
                activity.createProgressDialog(null);
                activity.progressDialog.show();
                return;
            default:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                return;
        }
    }
}
