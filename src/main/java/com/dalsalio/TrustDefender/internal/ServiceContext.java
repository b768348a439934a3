/*
 * Nests GoogleApi, which holds one Context field named client.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

final class ServiceContext {

    static final class GoogleApi {
        Context client;
    }
}
