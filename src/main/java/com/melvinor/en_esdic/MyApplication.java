/*
 * At process start, keeps a static reference to itself and initializes the analytics trackers. Any
 * later caller can then fetch the app-level tracker.
 */
package com.melvinor.en_esdic;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Synchronized on the application, so concurrent callers get the tracker one at a time.
     */
    public synchronized Tracker getDefaultTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialize the tracker
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
    }
}
