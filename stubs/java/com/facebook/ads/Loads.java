/*
 * Part of the Audience Network stand-in: a load reports its result on the main looper after the
 * call returns, loaded when the placement id is not empty and an error otherwise. Nothing is
 * fetched.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Loads {

    interface Result {
        void loaded();

        void failed(AdError error);
    }

    static void report(final String placementId, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    result.failed(new AdError("No fill: the placement id is empty"));
                } else {
                    result.loaded();
                }
            }
        });
    }

    private Loads() {
    }
}
