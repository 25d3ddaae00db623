/*
 * Holds one Google Analytics tracker per target for the whole process, creating it on first
 * request and returning the cached one afterwards.
 */
package com.melvinor.en_esdic;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide singleton: initialize must be called exactly once before getInstance.
 */
public final class AnalyticsTrackers {

    /**
     * APP is the only target, so getTracker's switch has one live case.
     */
    public enum TrackerTarget {
        APP
    }

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map<TrackerTarget, Tracker> trackers = new HashMap<>();
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        // Keeping the application context avoids holding on to whichever activity or service
        // called initialize.
        appContext = context.getApplicationContext();
    }

    /**
     * Builds the APP tracker from the app_tracker XML with exception reporting on and caches it in
     * the map; any target the switch does not handle throws IllegalArgumentException.
     */
    public synchronized Tracker getTracker(TrackerTarget target) {
        if (!trackers.containsKey(target)) {
            Tracker tracker;

            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
                    tracker.enableExceptionReporting(true);
                    trackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }

        }

        return trackers.get(target);
    }
}
