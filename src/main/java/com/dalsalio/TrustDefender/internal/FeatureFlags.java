/*
 * Feature switches; WebViewFeature.isEnabled always returns true.
 */
package com.dalsalio.TrustDefender.internal;

final class FeatureFlags {

    static final class WebViewFeature {
        static boolean isEnabled() {
            return true;
        }
    }
}
