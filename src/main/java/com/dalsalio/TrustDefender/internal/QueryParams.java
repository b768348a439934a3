package com.dalsalio.TrustDefender.internal;

import java.util.HashMap;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A map of string keys to string values that can be rendered as a query string.
 *
 * <p>
 * Values are set using {@link #putIfValid}, which only stores non-empty values.
 * A maximum value length may be set per key in {@link #valueLengths}, or for all
 * other keys in {@link #maxValueLength}; values are cut to that length when the
 * query string is built.
 * </p>
 *
 * <p>
 * To retrieve the encoded query form (name=value&amp;name=value&amp;etc) use
 *   {@link #toQueryString()}.
 *   This method does the encoding each time it is called, so
 *   callers should capture the result in a string and use that for query-related purposes.
 * </p>
 */

public class QueryParams extends HashMap<String, String>
{
    private static final String TAG =
            DebugLogger.tagFor(QueryParams.class);

    /**
     * Zero means no shared limit. A key with its own entry in valueLengths always uses that entry
     * instead, even if it is larger than this value.
     */
    int maxValueLength = 0;
    @Nonnull
    public final HashMap<String, Integer> valueLengths = new HashMap<>();

    /**
     * Add a parameter.
     *
     * A null or empty value is not stored.
     *
     * @param validValue  If true, the value is stored in lower case.
     * @return this parameter set.
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nonnull
    public final QueryParams putIfValid(
            String key,
            @Nullable String value,
            boolean validValue) {
        // Locale.US keeps lower-casing independent of the device locale, so for example "I" always
        // becomes "i".
        if (validValue && StringUtil.isNotEmpty(value)) {
            put(key, value.toLowerCase(Locale.US));
        } else if (StringUtil.isNotEmpty(value)) {
            put(key, value);
        }
        return this;
    }

    /**
     * Add all parameters from another parameter set, together with their per-key max lengths.
     */
    @Nonnull
    final QueryParams copyFrom(QueryParams params) {
        // A key's own length limit is copied along with its value, so the value is cut the same
        // way when this set builds its query string.
        if (params instanceof QueryParams) {
            for (String key : params.keySet()) {
                Integer keyMaxLen = params.valueLengths.get(key);
                if (keyMaxLen != null) {
                    String value = params.get(key);
                    this.valueLengths.put(key, keyMaxLen);
                    this.putIfValid(key, value, false);
                } else {
                    this.putIfValid(key, params.get(key), false);
                }
            }
        } else {
            this.putAll(params);
        }
        return this;
    }

    /**
     * Return the (encoded) query string of the parameters.
     *
     * The string is built anew on each call, so generate the result string once and re-use that.
     *
     * @return Query string.
     */
    @Nonnull
    final String toQueryString() throws InterruptedException {
        StringBuilder sb = new StringBuilder();

        // Pairs follow HashMap iteration order, so their order in the string is not fixed. Null or
        // empty values produce no "key=" pair at all.
        for (String key : this.keySet()) {
            String value = this.get(key);
            if (value != null && !value.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Only the value is passed through StringUtil.encode. The key is written as it
                // stands.
                sb.append(key);
                Integer keyMaxLen = this.valueLengths.get(key);
                // The limit counts characters of the raw value before encoding, not characters of
                // the encoded output.
                if ((keyMaxLen != null) && (value.length() > keyMaxLen)) {
                    // Key has its own max length.
                    value = value.substring(0, keyMaxLen);
                }
                // For example, maxValueLength 5 with no per-key entry cuts "abcdefgh" to "abcde".
                if ((keyMaxLen == null) &&
                        (this.maxValueLength != 0) &&
                        (value.length() > this.maxValueLength)) {
                    value = value.substring(0, this.maxValueLength);
                }

                sb.append("=");
                // value is guaranteed to be a non-null string now
                sb.append(StringUtil.encode(value));
            }
        }

        return sb.toString();
    }
}
