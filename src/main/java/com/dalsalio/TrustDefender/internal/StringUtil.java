package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

final class StringUtil {

    static boolean isNotEmpty(@Nullable String s) {
        return s != null && !s.isEmpty();
    }

    /** Six hex pairs separated by colons. */
    static boolean isMacAddress(@Nullable String s) {
        // Case-insensitive; hyphens and missing colons do not match.
        return s != null && s.matches("(?i)[0-9a-f]{2}(:[0-9a-f]{2}){5}");
    }

    /** A MAC address other than the blank ones a device shows when it hides its own. */
    static boolean isValidMacAddress(@Nullable String s) {
        // Rejects 00:00:00:00:00:00 and 02:00:00:00:00:00.
        return isMacAddress(s) && !s.matches("0[02](:00){5}");
    }

    /**
     * Lowercase, byte by byte; negative bytes print unsigned. For example {0x0A, -1} gives
     * "0a:ff", and an empty array gives "".
     */
    static String toMacString(byte[] address) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** key=value pairs joined by commas, in key order. */
    static String mapToString(TreeMap<String, String> map) {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static String encode(String s) {
        try {
            // Form encoding: a space becomes "+". UTF-8 is always supported, so the fallback
            // returns the input.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
