/*
 * Stand-in for Google Analytics' Tracker: writes what it is given to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void enableExceptionReporting(boolean enabled) {
        Log.i("Tracker", "exception reporting " + enabled);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "send " + screenName + " " + hit);
    }
}
