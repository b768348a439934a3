package com.dalsalio.TrustDefender.internal;

final class SafetyNetApi {

    interface NonceHandler {
        void setNonce(ServiceContext.GoogleApi sclazz, String nonce);

        String getResult();

        String getNonce();
    }
}
