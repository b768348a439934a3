package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Nonce handler that requests a SafetyNet attestation for a nonce and keeps the JWS result.
 */
public class SafetyNetNonceHandler implements SafetyNetApi.NonceHandler {
    private static final String logTag = DebugLogger.getTag(SafetyNetNonceHandler.class);

    /**
     * Fields are volatile because the attestation callback writes them and callers read them
     * through the getters.
     */
    @Nullable
    private volatile String result = null;
    private volatile boolean nonceSet = false;
    @Nullable
    private volatile String nonce = null;

    /**
     * Requests an attestation for the nonce unless a nonce was already set
     *
     * @param googleApi holder of the Google API client
     * @param nonce the nonce, at least 16 bytes in UTF-8
     */
    @Override
    public final void setNonce(ServiceContext.GoogleApi googleApi, String nonce) {
        // Only the first accepted nonce starts a request. Later calls are ignored until a failed
        // result clears nonceSet.
        if (!nonceSet) {
            try {
                final byte[] nonceData = nonce.getBytes("UTF-8");
                // A nonce under 16 UTF-8 bytes is logged and dropped, and nonceSet stays false so
                // a later call can retry.
                if (nonceData.length >= 16) {
                    GooglePlayServicesHelper.requestSafetyNetAttestation(googleApi.client, nonceData, new SafetyNetAttestCallback()::invoke);
                    nonceSet = true;
                    this.nonce = nonce;
                } else {
                    DebugLogger.log(logTag, "SafetyNet failure: Invalid nonce format");
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available
            }
        }
    }

    @Override
    public final String getResult() {
        // Stays null until an attestation succeeds with a String JWS result.
        return result;
    }

    @Override
    public final String getNonce() {
        return nonce;
    }

    /**
     * Proxy handler that receives the SafetyNet attestation result.
     */
    final class SafetyNetAttestCallback implements InvocationHandler {
        @Nullable
        @Override
        public final Object invoke(Object proxy, @Nonnull Method method, @Nullable final Object[] args) throws Throwable {
            // The proxy receives every interface method. Only onResult is handled and everything
            // else returns null.
            if ("onResult".equals(method.getName())) {
                final GooglePlayServicesHelper.GoogleApiRegistry registry = GooglePlayServicesHelper.googleServices;
                if (registry != null && args != null && args.length > 0) {
                    if (GooglePlayServicesHelper.isSuccess(args[0])) {
                        final Object jwsResult = ReflectionHelper.invoke(args[0], registry.getJwsResultMethod);
                        // A non-String or null JWS result leaves result unchanged.
                        if (jwsResult != null && jwsResult instanceof String) {
                            result = (String) jwsResult;
                        }
                    } else {
                        // allow another attempt
                        nonceSet = false;
                    }
                }
            }
            return null;
        }
    }
}
