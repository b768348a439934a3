package com.dalsalio.TrustDefender.internal;

/**
 * Source of interface data besides NetworkInterface. None is wired in here, so it gives nothing
 * and callers take their own fallbacks.
 */
final class InterfaceProvider {

    private static final InterfaceProvider instance = new InterfaceProvider();

    static InterfaceProvider getInstance() {
        return instance;
    }

    /**
     * Always null here; callers must treat null as no data.
     */
    InterfaceAddressMap.InterfaceInfo[] getInterfaces() {
        return null;
    }

    /**
     * Always null, whatever keys are given.
     */
    String[] getKeyNames(short[] keys) {
        return null;
    }
}
