/*
 * Stand-in for Audience Network's Ad: what every ad of this SDK is. Nothing is fetched.
 */
package com.facebook.ads;

public interface Ad {
}
