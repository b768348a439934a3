// Stand-in for the Facebook SDK entry point: there is no Facebook host to set up here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Does nothing here, unlike the SDK, which sets itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
