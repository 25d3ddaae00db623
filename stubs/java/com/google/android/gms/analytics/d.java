/*
 * Stand-in for Google Analytics' HitBuilders, with its ScreenViewBuilder c (shrunk name:
 * a = build).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {

    public static class c {

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
