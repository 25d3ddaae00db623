/*
 * Stand-in for Firebase Remote Config's settings. Developer mode only changes how often the real
 * service lets a fetch through; the stand-in reads its file on every fetch.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
