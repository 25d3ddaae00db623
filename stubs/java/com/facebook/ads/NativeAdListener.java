/*
 * Stand-in for Audience Network's NativeAdListener (shrunk names: a = onMediaDownloaded,
 * c = onAdLoaded, d = onAdClicked, e = onLoggingImpression).
 */
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);

    void onError(Ad ad, AdError error);
}
