/*
 * Nests ServiceContext, the holder of a Context that AdvertisingIdProvider.bind receives.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

final class ContextHolder {

    static final class ServiceContext {
        Context context;
    }
}
