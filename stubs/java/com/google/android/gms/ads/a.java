/*
 * Stand-in for Google Mobile Ads' AdListener (shrunk names: a() = onAdLoaded,
 * a(int) = onAdFailedToLoad).
 */
package com.google.android.gms.ads;

public abstract class a {

    public void a() {
    }

    public void a(int errorCode) {
    }
}
