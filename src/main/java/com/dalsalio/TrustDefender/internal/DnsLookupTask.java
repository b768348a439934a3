/*
 * Resolves one host name on whichever thread runs it and discards the address, so the only results
 * are log lines for start, completion or an unknown host.
 */
package com.dalsalio.TrustDefender.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DnsLookupTask implements Runnable {
    private static final String logTag = DebugLogger.getTag(DnsLookupTask.class);
    private final String host;

    DnsLookupTask(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            DebugLogger.log(logTag, "Starting DNS lookup");
            // resolve the host name
            InetAddress.getByName(host);
            DebugLogger.log(logTag, "DNS lookup complete");
        } catch (UnknownHostException ignored) {
            // Only UnknownHostException is caught; any other exception from the lookup propagates
            // to the running thread.
            DebugLogger.log(logTag, "Failed DNS lookup");
        }
    }
}
