package com.melvinor.en_esdic;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for every test, while statics live on in the sandbox:
 * the trackers' singleton is cleared so that each start initializes it once.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            // Found by name: renaming the field in AnalyticsTrackers breaks every test start.
            Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Cleared first so super.onCreate initializes the trackers anew.
        super.onCreate();
    }
}
