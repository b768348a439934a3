/*
 * Drives Play Services location updates through reflection, using an atomic state code so that
 * asynchronous callbacks act only once per transition. onConnected moves idle to requesting and
 * calls startIfReady, which starts two location requests sharing one result handler; when
 * useFallback is set it instead removes updates and watches that result. LocationResultCallback,
 * installed as a reflective proxy, advances or rolls back the state by outcome and requests a
 * location once a start succeeds. listenerInfo, locationRequester, locationListener and
 * handlerThread must be assigned before callbacks arrive.
 */
package com.dalsalio.TrustDefender.internal;

import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This class connects to the Google Play Services code to asynchronously request location updates.
 */
final class ConnectionListener implements GooglePlayServicesHelper.GoogleApiCallback {
    GooglePlayServicesHelper.LocationSession listenerInfo;
    LocationCallbackSource locationRequester;
    LocationListener locationListener;
    HandlerThread handlerThread = null;
    /**
     * Volatile so a change made on another thread is seen by the next startIfReady, where it
     * selects the removal branch.
     */
    volatile boolean useFallback = false;

    /**
     * State codes held in state: -1 stopped, 0 idle, 1 requesting, 2 starting, 3 success, 4
     * failed.
     */
    private final int stateStopped = -1;
    private final int stateIdle = 0;
    private final int stateRequesting = 1;
    private final int stateStarting = 2;
    private final int stateSuccess = 3;
    private final int stateFailed = 4;
    final AtomicInteger state = new AtomicInteger(stateIdle);

    @Override
    public final void onConnected() {
        // Only the first connection from idle proceeds; a repeated onConnected, or one after a
        // failure, does nothing.
        if (state.compareAndSet(stateIdle, stateRequesting)) {
            startIfReady();
        }
    }

    @Override
    public final void onConnectionFailure() {
        // Set unconditionally, overriding any state in progress; no transition shown leads out of
        // -1.
        state.set(stateStopped);
    }

    final void startIfReady() {
        if (useFallback) {
            // Runs only from success, moving it to failed so a repeated call cannot remove updates
            // twice.
            if (state.compareAndSet(stateSuccess, stateFailed)) {
                final GooglePlayServicesHelper.LocationSession loc = listenerInfo;
                final LocationResultCallback listener = new LocationResultCallback(false);
                final GooglePlayServicesHelper.GoogleApiRegistry api = GooglePlayServicesHelper.googleServices;
                // If the registry is null the state still stays at failed with nothing pending.
                if (api != null) {
                    // Remove the updates and watch the pending result through a proxy callback
                    final Object pendingResult = ReflectionHelper.invoke(ReflectionHelper.getStaticValue(api.fusedLocationApiField), api.removeLocationUpdatesMethod, loc.client, loc.connectionCallbacks);
                    // When the reflective call yields null, no callback is attached.
                    if (pendingResult != null) {
                        final Object callback = ReflectionHelper.createProxy(api.resultCallbackClass.getClassLoader(), new Class[]{api.resultCallbackClass}, listener);
                        ReflectionHelper.invoke(pendingResult, api.setResultCallbackMethod, callback);
                    }
                }
            }
        } else {
            // Moves requesting to starting so only one caller issues the start requests.
            if (state.compareAndSet(stateRequesting, stateStarting)) {
                // Deliver the results on the handler thread's looper
                final GooglePlayServicesHelper.LocationSession loc = listenerInfo;
                final LocationResultCallback listener = new LocationResultCallback(true);
                // handlerThread must have been assigned and started before this point, since the
                // field starts out null.
                final Looper looper = handlerThread.getLooper();

                loc.startLocationUpdates(loc.locationRequest, loc.connectionCallbacks, listener, looper);
                // Both requests share one result handler, so two onResult calls can arrive; the
                // compareAndSet in the handler lets only the first success from starting request a
                // location.
                loc.startLocationUpdates(loc.fallbackLocationRequest, loc.connectionFailedListener, listener, looper);
            }
        }
    }

    /**
     * Proxy handler for the Play Services result callback, invoked through reflection.
     */
    final class LocationResultCallback implements InvocationHandler {
        /**
         * True for the handler made on the start path, false for the one made on the removal path;
         * it picks which state transitions onResult applies.
         */
        final boolean isFallback;

        LocationResultCallback(final boolean isFallback) {
            this.isFallback = isFallback;
        }

        @Override
        @Nullable
        public final Object invoke(final Object proxy, @Nonnull final Method method, @Nullable final Object[] args) throws Throwable {
            if ("onResult".equals(method.getName())) {
                if (args != null && args.length > 0) {
                    // Example: the start-path handler on success moves 2 to 3 and requests a
                    // location, while the removal-path handler on success moves 4 back to 1;
                    // either way startIfReady runs again and acts only if the new state allows.
                    if (GooglePlayServicesHelper.isSuccess(args[0])) {
                        if (isFallback) {
                            if (state.compareAndSet(stateStarting, stateSuccess)) {
                                locationRequester.requestLocation();
                            }
                        } else {
                            state.compareAndSet(stateFailed, stateRequesting);
                        }
                        startIfReady();
                    } else {
                        // On failure the start path returns 2 to 1, ready for another start, and
                        // the removal path returns 4 to 3; startIfReady is not called here.
                        if (isFallback) {
                            state.compareAndSet(stateStarting, stateRequesting);
                        } else {
                            state.compareAndSet(stateFailed, stateSuccess);
                        }
                    }
                }
                // onResult returns void, so null is the proxy's return value.
                return null;
            }
            // Any other method reaching the proxy, such as those from Object, is answered by the
            // helper.
            return GooglePlayServicesHelper.handleObjectMethod(this, method, args);
        }
    }

    /**
     * Proxy handler for location updates from Play Services, invoked through reflection.
     */
    final class LocationListenerCallback implements InvocationHandler {
        @Override
        @Nullable
        public final Object invoke(final Object proxy, @Nonnull final Method method, @Nullable final Object[] args) throws Throwable {
            if ("onLocationChanged".equals(method.getName())) {
                if (args != null && args.length > 0) {
                    final Location newLocation = (Location) args[0];
                    // Delegate
                    locationListener.onLocationChanged(newLocation);
                }
                return null;
            }
            // Not intercepted so must be from Object
            return GooglePlayServicesHelper.handleObjectMethod(this, method, args);
        }
    }
}
