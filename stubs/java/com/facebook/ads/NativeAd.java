/*
 * Stand-in for Audience Network's NativeAd (shrunk names: h = loadAd, t = unregisterView,
 * l = title, m = body, o = social context, j = has call to action, n = call to action,
 * p = sponsored label). Its texts are plain labels; nothing is fetched.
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

    public void h() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                if (listener == null) return;
                listener.c(NativeAd.this);
                listener.a(NativeAd.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onError(NativeAd.this, error);
            }
        });
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) listener.d(NativeAd.this);
                }
            });
            registeredViews.add(view);
        }
        if (listener != null) listener.e(this);
    }

    public void t() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public String l() {
        return "Sample advertiser";
    }

    public String m() {
        return "Ad for placement " + placementId;
    }

    public String o() {
        return "";
    }

    public boolean j() {
        return true;
    }

    public String n() {
        return "Learn more";
    }

    public String p() {
        return "Sponsored";
    }
}
