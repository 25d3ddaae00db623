/*
 * Stand-in for Google Analytics' GoogleAnalytics.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    /**
     * Unlike the library, this is not a singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        Log.i("GoogleAnalytics", "newTracker " + configResId);
        return new Tracker();
    }
}
