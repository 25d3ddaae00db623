/*
 * Stand-in for Audience Network's NativeAd. Its texts are plain labels; nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                if (listener == null) return;
                listener.onAdLoaded(NativeAd.this);
                listener.onMediaDownloaded(NativeAd.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onError(NativeAd.this, error);
            }
        });
    }

    /**
     * mediaView and iconView are left untouched, while the SDK fills them with the ad's media and
     * icon.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(view);
        }
        // Reports an impression at once, while the SDK waits until the ad view is seen on screen.
        if (listener != null) listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdBodyText() {
        return "Ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
