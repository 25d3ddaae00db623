/*
 * Stand-in for Audience Network's InterstitialAd (shrunk names: a(o) = setAdListener,
 * a() = loadAd, b = destroy, c = isAdLoaded, d = show). Showing writes to the log instead of
 * opening a full-screen ad. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class l implements Ad {
    private final String placementId;
    private o listener;
    private boolean loaded;

    public l(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(o listener) {
        this.listener = listener;
    }

    public void a() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                loaded = true;
                if (listener != null) listener.c(l.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.a(l.this, error);
            }
        });
    }

    public void b() {
        listener = null;
        loaded = false;
        Log.i("InterstitialAd", "destroy " + placementId);
    }

    public boolean c() {
        return loaded;
    }

    public boolean d() {
        if (!loaded) return false;
        loaded = false;
        Log.i("InterstitialAd", "shown " + placementId);
        if (listener != null) listener.a(this);
        return true;
    }
}
