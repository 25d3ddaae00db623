/*
 * Stand-in for Audience Network's InterstitialAdListener (shrunk names: a = displayed,
 * b = dismissed, and those of the AdListener d).
 */
package com.facebook.ads;

public interface o extends d {
    void a(Ad ad);

    void b(Ad ad);
}
