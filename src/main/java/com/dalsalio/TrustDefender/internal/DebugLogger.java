package com.dalsalio.TrustDefender.internal;

import android.util.Log;

/**
 * Debug log of the internal classes; a tag is the class's simple name.
 */
final class DebugLogger {

    /**
     * For example DebugLogger.class gives "DebugLogger".
     */
    static String tagFor(Class<?> cls) {
        return cls.getSimpleName();
    }

    static String getTag(Class<?> cls) {
        return tagFor(cls);
    }

    static void log(String tag, String message) {
        Log.d(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Replaces every "{}", not just the first; arg must not be null. For example "took {} ms" with
     * "12" gives "took 12 ms".
     */
    static void logWithArg(String tag, String message, String arg) {
        Log.d(tag, message.replace("{}", arg));
    }
}
