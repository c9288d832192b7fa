/*
 * Keeps one process-wide list of open activities so they can be finished together. Activities
 * register with addActivity and leave with removeActivity, and exit refreshes the application
 * cache before finishing them all.
 */
package com.alravia.yunlong.config;

import android.app.Activity;

import com.alravia.yunlong.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    private BaseApplication app;
    private List<Activity> activities;

    /**
     * The application instance is captured once, when getInstance first runs.
     */
    private ActivityStack() {
        app = BaseApplication.getInstance();
        activities = new ArrayList<Activity>();
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void addActivity(Activity act) {
        activities.add(act);
    }

    public void finishAll() {
        for (Activity a : activities) {
            if (!a.isFinishing())
                a.finish();
        }
        activities.clear();
    }

    public void removeActivity(Activity act) {
        activities.remove(act);
    }

    public void exit() {
        app.refreshCache();
        finishAll();
    }

}
