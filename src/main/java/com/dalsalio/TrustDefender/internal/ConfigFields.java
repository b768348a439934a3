/*
 * Holds configuration values with package-level access, defaulting to null, "0" for version and 0
 * for flags; reset does nothing and isEnabled always reports false.
 */
package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nullable;

public class ConfigFields {

    @Nullable String userAgent = null;
    String version = "0";
    @Nullable String deviceId = null;
    @Nullable String model = null;
    @Nullable public String advertisingId = null;
    int flags = 0;
    @Nullable String carrier = null;
    @Nullable String locale = null;

    @Nullable
    String getAdvertisingId() {
        return advertisingId;
    }

    void reset() {
    }

    boolean isEnabled() {
        return false;
    }
}
