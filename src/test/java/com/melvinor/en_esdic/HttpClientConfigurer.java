/*
 * Extends Robolectric's AndroidConfigurer. After the standard instrumentation setup, it excludes
 * the org.apache.http package prefix from sandbox acquisition, so those classes load from the test
 * classpath.
 */
package com.melvinor.en_esdic;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all still holds old org.apache.http classes; the app's httpclient must be used instead.
 */
public class HttpClientConfigurer extends AndroidConfigurer {

    public HttpClientConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        // The trailing dot makes this a package prefix, covering org.apache.http and its
        // subpackages.
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
