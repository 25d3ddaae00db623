/*
 * Stand-in for Audience Network's AdChoicesView: a small blue square.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdChoicesView extends View {

    /**
     * Ignores nativeAd and expandable, which the SDK's view uses.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(Color.rgb(66, 103, 178));
        int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
