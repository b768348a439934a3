/*
 * Plain holder for a string value with creation and expiry times and a count.
 */
package com.dalsalio.TrustDefender.internal;

final class TimedValue {
    long expiresAt = 0L;
    long createdAt = 0L;
    String value = "";
    int count = 0;
}
