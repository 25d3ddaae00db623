/*
 * Stand-in for Audience Network's AdListener (shrunk names: a = onError, c = onAdLoaded,
 * d = onAdClicked, e = onLoggingImpression).
 */
package com.facebook.ads;

public interface d {
    void a(Ad ad, AdError error);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
