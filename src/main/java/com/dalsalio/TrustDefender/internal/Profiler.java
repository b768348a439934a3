/*
 * Each step is called directly and in order. The device values go into QueryParams, which yields
 * w. The host lookup then returns. Only after that does HandleSender get host, org id, session id,
 * w and the timeout, which no earlier step receives.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.os.Environment;

/**
 * One profile: collects the device attributes as w, resolves the host and sends it the handle.
 */
public final class Profiler {

    /** Blocks until done; true when the host answered. */
    public static boolean run(Context context, String host, String orgId, String sessionId, int timeoutMillis) {
        final InterfaceAddressMap interfaces = new InterfaceAddressMap();
        final ScreenSizeHelper screen = new ScreenSizeHelper(new ConfigSection(context));
        // The ds value is block count times block size for the file system that holds the data
        // directory.
        final StatFsWrapper data = new StatFsWrapper(Environment.getDataDirectory().getPath());
        final QueryParams params = new QueryParams()
                .putIfValid("ip4", interfaces.ipv4Map, false)
                .putIfValid("ip6", interfaces.ipv6Map, false)
                .putIfValid("mac", interfaces.macMap, true)
                .putIfValid("sw", String.valueOf(screen.getWidth()), false)
                .putIfValid("sh", String.valueOf(screen.getHeight()), false)
                .putIfValid("ds", String.valueOf(data.getBlockCount() * data.getBlockSize()), false)
                .putIfValid("enc", String.valueOf(StorageEncryptionChecker.getEncryptionStatus(context)), false)
                .putIfValid("aid", GooglePlayServicesHelper.getAdvertisingId(context), false);
        String w;
        try {
            w = params.toQueryString();
        } catch (InterruptedException e) {
            // An interrupt while building the string leaves w empty, and the host lookup and the
            // send still happen.
            w = "";
        }
        new DnsLookupTask(host).run();
        final HandleSender sender = new HandleSender(host, orgId, sessionId, w, timeoutMillis);
        sender.run();
        return sender.answered;
    }
}
