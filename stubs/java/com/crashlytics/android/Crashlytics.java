/*
 * Stand-in for Crashlytics: writes the message to the log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(int priority, String tag, String message) {
        // Nothing is recorded.
        Log.println(priority, tag, message);
    }
}
