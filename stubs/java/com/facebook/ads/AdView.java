/*
 * Stand-in for Audience Network's banner AdView: a grey strip of the ad size's height. Nothing
 * is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdLoaded or onError ever reaches the listener, while the SDK's banner also reports
     * impressions and clicks.
     */
    public void loadAd() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                if (listener != null) listener.onAdLoaded(AdView.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onError(AdView.this, error);
            }
        });
    }

    public void destroy() {
        listener = null;
        Log.i("AdView", "destroy " + placementId);
    }
}
