/*
 * Declares setting a nonce with a GoogleApi and reading the nonce and result back.
 */
package com.dalsalio.TrustDefender.internal;

final class SafetyNetApi {

    interface NonceHandler {
        void setNonce(ServiceContext.GoogleApi googleApi, String nonce);

        String getResult();

        String getNonce();
    }
}
