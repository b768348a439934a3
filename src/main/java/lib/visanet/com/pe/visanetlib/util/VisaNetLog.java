/*
 * Writes library messages to Logcat under the VisaNetLib tag: log at info level, logError at error
 * level. Each message goes through String.valueOf, so null prints as "null".
 */
package lib.visanet.com.pe.visanetlib.util;

import android.util.Log;

/**
 * Log of the payment library.
 */
public class VisaNetLog {

    private static final String TAG = "VisaNetLib";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
