/*
 * Stand-in for Google Analytics' GoogleAnalytics (shrunk names: a(Context) = getInstance,
 * a(int) = newTracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class c {

    public static c a(Context context) {
        return new c();
    }

    public Tracker a(int configResId) {
        Log.i("GoogleAnalytics", "newTracker " + configResId);
        return new Tracker();
    }
}
