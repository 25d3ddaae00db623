/*
 * Stand-in for Audience Network's banner AdView (shrunk names: a = loadAd, b = destroy): a grey
 * strip of the ad size's height. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class h extends View implements Ad {
    private final String placementId;
    private d listener;

    public h(Context context, String placementId, g size) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    public void a() {
        Loads.report(placementId, new Loads.Result() {
            @Override
            public void loaded() {
                if (listener != null) listener.c(h.this);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.a(h.this, error);
            }
        });
    }

    public void b() {
        listener = null;
        Log.i("AdView", "destroy " + placementId);
    }
}
