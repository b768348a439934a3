/*
 * Constants about the device: a flag fixed at true, the running API level read from
 * Build.VERSION.SDK_INT when ApiLevel loads, and minimum API levels.
 */
package com.dalsalio.TrustDefender.internal;

import android.os.Build;

final class DeviceEnvironment {

    static final class DeviceFlags {
        static final boolean enabled = true;
    }

    static final class SdkLevels {

        static final class ApiLevel {
            static final int current = Build.VERSION.SDK_INT;
        }

        static final class MinApiLevel {
            /** DevicePolicyManager.getStorageEncryptionStatus came with API 11. */
            static final int storageEncryptionStatus = 11;
        }
    }
}
