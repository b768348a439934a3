/*
 * Reads the device's storage encryption status from the device policy service. Fixed codes are
 * returned instead when the device flag is off, the API level is too low, or the service cannot be
 * queried.
 */
package com.dalsalio.TrustDefender.internal;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import javax.annotation.Nonnull;

class StorageEncryptionChecker {

    private static final String logTag = DebugLogger.getTag(StorageEncryptionChecker.class);

    /**
     * Returns the storage encryption status, 16 when it cannot be read and 1 below the minimum API level.
     */
    static int getEncryptionStatus(@Nonnull final Context applicationContext) {

        // A disabled flag returns the same 16 as a failed query, so callers cannot tell the two
        // cases apart.
        if (!DeviceEnvironment.DeviceFlags.enabled) {
            return 16;
        }

        if (DeviceEnvironment.SdkLevels.ApiLevel.current < DeviceEnvironment.SdkLevels.MinApiLevel.storageEncryptionStatus) {
            return 1;
        }

        try {
            final Object manager = applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // A null service, or one of another type, falls through to the final 16.
            if (manager != null && manager instanceof DevicePolicyManager) {
                return ((DevicePolicyManager) manager).getStorageEncryptionStatus();
            }
        } catch (SecurityException ignored) {
            // status stays unknown
        } catch (Exception t) {
            final String exceptionString = t.toString();
            DebugLogger.log(logTag, exceptionString);
        }

        return 16;
    }
}
