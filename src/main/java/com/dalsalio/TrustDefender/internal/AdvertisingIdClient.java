/*
 * Obtains the device advertising id by binding to the Play Services identifier service and making
 * one raw binder call on it. bind starts the asynchronous connection, the connection callback
 * stores the binder and opens a one-shot latch, and getAdvertisingId waits on that latch for up to
 * its timeout before reading the id through the binder. bind must be called first, otherwise
 * getAdvertisingId waits out the full timeout and returns null. Interruptions and exceptions yield
 * null rather than propagating.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AdvertisingIdClient implements AdvertisingIdHelper.AdvertisingIdProvider {
    private static final String logTag = DebugLogger.tagFor(AdvertisingIdClient.class);

    /**
     * Counted down once, when the first non-null binder arrives; a CountDownLatch cannot be reset,
     * so after the first connection later waits return at once.
     */
    @Nonnull private final CountDownLatch connectedLatch = new CountDownLatch(1);
    @Nonnull private final AdServiceConnection serviceConnection = new AdServiceConnection(connectedLatch);

    @Override
    public final boolean bind(@Nonnull ContextHolder.ServiceContext serviceContext) {
        final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        // Returns whether the bind request was accepted; the binder itself arrives later through
        // onServiceConnected.
        return serviceContext.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    @Nullable
    public final String getAdvertisingId(final int timeout) {
        // Wait for a valid adapter
        try {
            // The timeout is in milliseconds, so await(500, ...) gives up after half a second and
            // null is returned.
            if (connectedLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                // Read after the latch because onServiceDisconnected may have cleared it since the
                // connection.
                final IBinder adapter = serviceConnection.binder;
                if (adapter != null) {
                    return AdServiceConnection.readAdvertisingId(adapter);
                }
            }
        } catch (InterruptedException ignored) {
          // Interrupted while waiting; no id
        } catch (final Exception ex) {
            DebugLogger.log(logTag, ex.toString());
        }
        return null;
    }

    private final static class AdServiceConnection implements ServiceConnection {
        /**
         * Volatile because it is written on the callback thread and read by the thread calling
         * getAdvertisingId.
         */
        @Nullable volatile IBinder binder = null;
        private final CountDownLatch connectedLatch;

        AdServiceConnection(final CountDownLatch connectedLatch) {
            this.connectedLatch = connectedLatch;
        }

        @Override
        public final void onServiceConnected(final ComponentName name, @Nullable final IBinder binder) {
            // A null binder leaves the latch closed, so waiters keep waiting until their timeout.
            if (binder != null) {
                this.binder = binder;
                connectedLatch.countDown();
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            // Only the binder is cleared; the latch stays open, so later lookups return null
            // without waiting.
            binder = null;
        }

        @Nullable
        static String readAdvertisingId(@Nonnull final IBinder binder) {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                // The interface token must be written first; the reply then carries an exception
                // header followed by the id string.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote, which the catch turns into a null
                // result.
                reply.readException();
                return reply.readString();
            } catch (final Exception ignored) {
                // Service call failed; no id
            } finally {
                // Both parcels are recycled on every path, including failures.
                reply.recycle();
                data.recycle();
            }
            return null;
        }
    }
}
