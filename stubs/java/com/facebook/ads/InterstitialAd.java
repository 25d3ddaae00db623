/*
 * Stand-in for Audience Network's InterstitialAd. Showing writes to the log instead of
 * opening a full-screen ad. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onError(InterstitialAd.this, error);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        Log.i("InterstitialAd", "destroy " + placementId);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * onInterstitialDismissed is never called, while the SDK calls it when the user closes the ad.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Log.i("InterstitialAd", "shown " + placementId);
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }
}
