/*
 * Stand-in for Google Analytics' Tracker (shrunk names: c = enableExceptionReporting,
 * a(String) = setScreenName, a(Map) = send): writes what it is given to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void c(boolean enabled) {
        Log.i("Tracker", "exception reporting " + enabled);
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i("Tracker", "send " + screenName + " " + hit);
    }
}
