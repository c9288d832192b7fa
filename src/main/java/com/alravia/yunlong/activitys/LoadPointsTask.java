/*
 * Loads the chosen day's stored track points for the current vehicle from the local database and
 * tells the activity's resultHandler what to do next. It first sends -1 to dismiss any dialog,
 * then sends 2 to build the track when points were found. Otherwise it sends 3 to show a dialog,
 * keeps calling loadHistoryData every 50 ms while isLoading stays true, and sends -1 again at the
 * end.
 */
package com.alravia.yunlong.activitys;

import android.os.Message;
import android.util.Log;

import com.alravia.yunlong.base.models.dc.Points;

import java.util.ArrayList;

import org.xutils.ex.DbException;

class LoadPointsTask implements Runnable {
    final ShowHistoryLoadMap activity;

    LoadPointsTask(ShowHistoryLoadMap activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // A DbException is only logged, leaving historyList as it was before the query.
            activity.historyList = activity.dbManager.selector(Points.class).where("date", "=", activity.currentDay)
                    .and("tid", "=", activity.app.customer.getCarQueryId()).findAll();
        } catch (DbException e) {
            Log.e(ShowHistoryLoadMap.TAG, e.getMessage(), e);
        }
        activity.resultHandler.sendEmptyMessage(-1);

        if (activity.historyList != null && activity.historyList.size() > 0) {
            Message handleMsg = activity.resultHandler.obtainMessage();
            handleMsg.what = 2;
            //发送消息
            activity.resultHandler.sendMessage(handleMsg);
        } else {
            // Nothing stored locally: keep loading until the activity stops it.
            try {
                activity.historyList = new ArrayList<Points>();
                Message handleMsg = activity.resultHandler.obtainMessage();
                handleMsg.what = 3;
                //发送消息
                activity.resultHandler.sendMessage(handleMsg);

                // Sleeping in this loop blocks the calling thread, so the task has to run off the
                // main thread.
                while (activity.isLoading) {
                    Thread.currentThread().sleep(50);
                    activity.loadHistoryData();
                }
            } catch (InterruptedException e) {
                Log.e(ShowHistoryLoadMap.TAG, e.getMessage(), e);
            } finally {
                activity.resultHandler.sendEmptyMessage(-1);
            }

        }
    }
}
