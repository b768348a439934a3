package com.dalsalio.TrustDefender.internal;

final class AdvertisingIdHelper {

    interface AdvertisingIdProvider {
        boolean bind(ContextHolder.ServiceContext serviceContext);

        /** Waits at most timeout milliseconds; null when no id came. */
        String getAdvertisingId(int timeout);
    }
}
