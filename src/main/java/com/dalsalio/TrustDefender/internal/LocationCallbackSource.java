/*
 * One callback, requestLocation, with no arguments and no result.
 */
package com.dalsalio.TrustDefender.internal;

interface LocationCallbackSource {
    void requestLocation();
}
