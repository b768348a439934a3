package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.InvocationHandler;

final class SafetyNetAttestation {

    /** Handles the calls on the proxied attestation result callback. */
    interface SafetyNetAttestCallback extends InvocationHandler {
    }
}
