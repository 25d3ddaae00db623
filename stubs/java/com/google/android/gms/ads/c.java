/*
 * Stand-in for Google Mobile Ads' AdRequest, with its Builder a (shrunk names: a(Location) =
 * setLocation, a() = build).
 */
package com.google.android.gms.ads;

import android.location.Location;

public class c {
    final Location location;

    private c(Location location) {
        this.location = location;
    }

    public static class a {
        private Location location;

        public a a(Location location) {
            this.location = location;
            return this;
        }

        public c a() {
            return new c(location);
        }
    }
}
