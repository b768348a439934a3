/*
 * Holds the Context that Profiler.run hands to ScreenSizeHelper.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

final class ConfigSection {

    final Context context;

    ConfigSection(Context context) {
        this.context = context;
    }
}
