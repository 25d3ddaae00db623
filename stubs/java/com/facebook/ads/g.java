/*
 * Stand-in for Audience Network's AdSize (shrunk name: c = a 50dp high banner).
 */
package com.facebook.ads;

public class g {
    public static final g c = new g(50);

    final int heightDp;

    private g(int heightDp) {
        this.heightDp = heightDp;
    }
}
