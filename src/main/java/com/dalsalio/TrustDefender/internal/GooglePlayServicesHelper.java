/*
 * Reaches Play services classes only through reflection, so this code runs whether or not that
 * library is present. A static initializer tries once to build a GoogleApiRegistry holding every
 * needed class, field, method and constant; if any lookup fails, googleServices stays null and the
 * methods that depend on it return null or false, or do nothing. buildGoogleClient runs the client
 * builder chain and connects the client. Location sessions and attestation requests both start
 * from that client, and library callbacks reach local listeners through dynamic proxies. The only
 * mutable shared state is the cached advertising id.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class GooglePlayServicesHelper
{
    private static final String logTag = DebugLogger.getTag(GooglePlayServicesHelper.class);

    /**
     * Set exactly once by the static block. Null means at least one required reflective lookup
     * failed. Callers copy it into a local before the null check.
     */
    @Nullable
    static final GoogleApiRegistry googleServices;

    /**
     * Cached after the first successful lookup. While it is null, each getAdvertisingId call runs
     * the whole reflective chain again.
     */
    @Nullable private static String advertisingId = null;

    static
    {
        GoogleApiRegistry googleApiRegistry = null;
        // GoogleApiRegistry reports any missing class or member by throwing. The exception is
        // swallowed, so class initialization never fails and the helper just behaves as if the
        // library were absent.
        try
        {
            googleApiRegistry = new GoogleApiRegistry();
        } catch (final Exception ignored) {
        }
        // Assigned through a local because a static final field can be assigned only once, and the
        // try block may end without a value.
        googleServices = googleApiRegistry;
    }

    /**
     * Tries the instance form first: getInstance() on the availability class, then
     * isGooglePlayServicesAvailable(ctx) on that object. If that produces nothing, or a value
     * other than Integer 0, the same Method is invoked with a null receiver, which matches the
     * static utility variant the registry stores when no getInstance exists. Only a result equal
     * to Integer 0 counts as available.
     */
    private static boolean isPlayServicesAvailable(final Context ctx)
    {
        final GoogleApiRegistry registry = googleServices;
        if (registry == null)
            return false;
        else
        {
            final Integer res = 0;
            final Object api = ReflectionHelper.invoke(null, registry.getInstanceMethod);
            if (api != null)
            {
                final Object result = ReflectionHelper.invoke(api, registry.isGooglePlayServicesAvailableMethod, ctx);
                if (result != null && result.equals(res))
                    return true;
            }
            // Static-style call with a null receiver, reached when the instance path returned null
            // or a non-zero code.
            final Object result = ReflectionHelper.invoke(null, registry.isGooglePlayServicesAvailableMethod, ctx);
            return result != null && result.equals(res);
        }
    }

    /**
     * Drives the builder in a fixed order: construct it with the Context, attach one callback
     * proxy as both connection listener and failure listener, add the location API and the
     * attestation API, optionally set the Handler, build, and connect. Each builder call returns
     * the builder for chaining, so a null at any step aborts with null before connect is reached.
     * Returns null at once when the library is missing or reports itself unavailable.
     */
    @Nullable
    private static Object buildGoogleClient(final Context ctx, @Nullable final ConnectionListener client, @Nullable final Handler handler)
    {
        final GoogleApiRegistry registry = googleServices;
        if (registry == null || !isPlayServicesAvailable(ctx))
            return null;
        // One handler serves both proxied interfaces. It dispatches on method name, so the same
        // object can answer connection events and failure events.
        final GoogleApiCallbackProxy callbackProxy = new GoogleApiCallbackProxy(client);

        Object builder = ReflectionHelper.newInstance(registry.apiBuilderClass, new Class<?>[]{Context.class}, new Object[]{ctx});
        if (builder == null)
            return null;

        // The proxy is defined in the library's own class loader, so its interface matches the
        // builder's parameter type.
        final Object connectionCallbacks = ReflectionHelper.createProxy(registry.connectionCallbacksClass.getClassLoader(), new Class<?>[]{registry.connectionCallbacksClass}, callbackProxy);
        builder = ReflectionHelper.invoke(builder, registry.addConnectionCallbacksMethod, connectionCallbacks);
        if (builder == null)
            return null;

        final Object connectionFailedListener = ReflectionHelper.createProxy(registry.connectionFailedCallbackClass.getClassLoader(), new Class<?>[]{registry.connectionFailedCallbackClass}, callbackProxy);
        builder = ReflectionHelper.invoke(builder, registry.addConnectionFailedListenerMethod, connectionFailedListener);
        if (builder == null)
            return null;

        // addApi receives the static API constant read from the registry field. The same Method is
        // reused for both APIs.
        builder = ReflectionHelper.invoke(builder, registry.addApiMethod, ReflectionHelper.getStaticValue(registry.locationApiField));
        if (builder == null)
            return null;

        builder = ReflectionHelper.invoke(builder, registry.addApiMethod, ReflectionHelper.getStaticValue(registry.safetyNetApiField));
        if (builder == null)
            return null;

        // With no Handler supplied, setHandler is skipped and the builder is left as it is.
        if (handler != null)
        {
            builder = ReflectionHelper.invoke(builder, registry.setHandlerMethod, handler);
            if (builder == null)
                return null;
        }

        final Object apiClient = ReflectionHelper.invoke(builder, registry.buildClientMethod);
        if (apiClient == null)
            return null;

        // The return value of connect is ignored. Connection success or failure is reported only
        // through the callback proxy attached above.
        ReflectionHelper.invoke(apiClient, registry.connectMethod);
        return apiClient;
    }

    /**
     * Answers the java.lang.Object methods that a proxy handler may receive. toString returns the
     * literal method name, hashCode comes from the InvocationHandler passed in, and equals is
     * decided from the arguments array. Any other method name yields null. The results are boxed
     * as String, Integer or Boolean, which is why the return type is Serializable.
     */
    @Nullable
    static Serializable handleObjectMethod(@Nonnull final InvocationHandler proxy, @Nonnull final Method method, @Nullable final Object[] arguments)
    {
        if ("toString".equals(method.getName()))
            return method.getName();
        else
        {
            final boolean isHashCode = "hashCode".equals(method.getName());
            if (isHashCode)
                return proxy.hashCode();
            else
            {
                final boolean isEquals = "equals".equals(method.getName());
                return isEquals ? arguments == null || arguments.length != 2 || arguments[0].equals(arguments[1]) : null;
            }
        }
    }

    /**
     * Builds a connected client and then two LocationRequest objects with the same intervals. One
     * uses the priority mapped from the caller's code and the other uses the library's no-power
     * priority, and each gets its own listener proxy. Any failure returns null. No updates are
     * requested here; LocationSession.startLocationUpdates does that later.
     */
    @SuppressWarnings("UnnecessaryBoxing")
    @Nullable
    static LocationSession createLocationSession(
            final Context ctx,
            final long minimumIntervalMs,
            final long fastestIntervalMs,
            final int priority,
            final ConnectionListener callback,
            final ConnectionListener.LocationListenerCallback locationListener,
            final ConnectionListener.LocationListenerCallback noPowerLocationListener,
            final Handler handler
    )
    {
        final GoogleApiRegistry registry = googleServices;
        if (null != registry)
        {
            final Object apiClient = buildGoogleClient(ctx, callback, handler);
            if (apiClient == null)
                return null;
            else
            {
                // Priorities 1 and 2 map to balanced power, 3 to high accuracy, anything else to balanced power
                final int actualPriority = (Integer) (null != googleServices ? priority == 1 || priority == 2 ? googleServices.priorityBalancedValue : priority == 3 ? googleServices.priorityHighAccuracyValue : googleServices.priorityBalancedValue : 102);
                final Object activeLocationRequest = createLocationRequest(minimumIntervalMs, fastestIntervalMs, actualPriority);
                // The fallback request reuses the same intervals but always uses the no-power
                // priority.
                final Object noPowerLocationRequest = createLocationRequest(minimumIntervalMs, fastestIntervalMs, (Integer) registry.priorityNoPowerValue);
                if (activeLocationRequest == null || noPowerLocationRequest == null)
                    return null;
                else
                {
                    // Each LocationListenerCallback becomes the InvocationHandler behind a proxy
                    // that implements the library's listener interface, so location events arrive
                    // through its invoke method.
                    final Object activeLocationListener = ReflectionHelper.createProxy(registry.locationListenerClass.getClassLoader(), new Class<?>[]{registry.locationListenerClass}, locationListener);
                    final Object noPowerListenerProxy = ReflectionHelper.createProxy(registry.locationListenerClass.getClassLoader(), new Class<?>[]{registry.locationListenerClass}, noPowerLocationListener);
                    // The two listener proxies are passed into the session's connectionCallbacks
                    // and connectionFailedListener fields.
                    return new LocationSession(apiClient, activeLocationRequest, noPowerLocationRequest, activeLocationListener, noPowerListenerProxy);
                }
            }
        } else
            return null;
    }

    /**
     * Resolves the advertising-id client class and its info class, calls the static
     * getAdvertisingIdInfo(Context), then calls getId() on the result and caches String.valueOf of
     * the id. A null at any step leaves the cache null, so the next call retries. Once a value is
     * cached, later calls return it without checking availability again.
     */
    @Nullable
    static String getAdvertisingId(final Context ctx)
    {
        if (advertisingId == null && isPlayServicesAvailable(ctx))
        {
            final Class<?> cls = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_ADVERTISING_ID);
            if (cls == null)
                return null;
            final Class<?> cls2 = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_ADVERTISING_INFO);
            if (cls2 == null)
                return null;
            final Method getIdMethod = ReflectionHelper.findMethod(cls2, "getId");
            if (getIdMethod == null)
                return null;
            final Method getAdvertisingIdInfoMethod = ReflectionHelper.findMethod(cls, "getAdvertisingIdInfo", Context.class);
            if (getAdvertisingIdInfoMethod == null)
                return null;
            // The receiver is null because getAdvertisingIdInfo is invoked as a static method.
            Object advertisingIdInfo = ReflectionHelper.invoke(null, getAdvertisingIdInfoMethod, ctx);
            if (advertisingIdInfo != null)
            {
                advertisingIdInfo = ReflectionHelper.invoke(advertisingIdInfo, getIdMethod);
                if (advertisingIdInfo != null)
                    advertisingId = String.valueOf(advertisingIdInfo);
            }
        }
        return advertisingId;
    }

    /**
     * Builds a client with no listener and no Handler, calls attest(client, nonce) on the static
     * holder value, and registers a result-callback proxy that forwards every call to the caller's
     * callback. If the client cannot be built, nothing is requested and the callback never runs.
     */
    static void requestSafetyNetAttestation(final Context ctx, final byte[] nonce, final SafetyNetAttestation.SafetyNetAttestCallback callback)
    {
        final GoogleApiRegistry registry = googleServices;
        // The client is built before the registry check. buildGoogleClient already returns null
        // when there is no registry, so both checks agree.
        final Object client = buildGoogleClient(ctx, null, null);
        if (null != registry && null != client)
        {
            final Object safetyNetApi = ReflectionHelper.getStaticValue(registry.safetyNetApiHolderField);
            // If the holder value or pendingResult is null, the client is disconnected at once and
            // the callback never fires.
            final Object pendingResult = ReflectionHelper.invoke(safetyNetApi, registry.attestMethod, client, nonce);
            if (pendingResult == null)
            {
                ReflectionHelper.invoke(client, registry.disconnectMethod);
                return;
            }
            // This proxy wraps the caller's callback so the client is disconnected once the result
            // has been delivered.
            final Object resultCallbackProxy = ReflectionHelper.createProxy(registry.resultCallbackClass.getClassLoader(), new Class<?>[]{registry.resultCallbackClass}, new InvocationHandler()
            {
                @Override
                public Object invoke(final Object proxy, final Method method, final Object[] arguments) throws Throwable
                {
                    try
                    {
                        return callback.invoke(proxy, method, arguments);
                    } finally
                    {
                        // Only onResult ends the exchange. Because the disconnect sits in a
                        // finally block, it also happens when the callback throws, while calls
                        // such as Object methods pass through without disconnecting.
                        if ("onResult".equals(method.getName()))
                            ReflectionHelper.invoke(client, registry.disconnectMethod);
                    }
                }
            });
            ReflectionHelper.invoke(pendingResult, registry.setResultCallbackMethod, resultCallbackProxy);
        }
    }

    /**
     * Creates a LocationRequest through its no-argument constructor and applies the interval,
     * fastest interval and priority in place. The setter return values are ignored, so the object
     * created here is the one returned. Returns null when no registry is loaded; otherwise it
     * returns whatever newInstance produced, which the caller checks for null.
     */
    @SuppressWarnings("SameParameterValue")
    private static Object createLocationRequest(final long interval, final long fastestInterval, final int priority)
    {
        final GoogleApiRegistry registry = googleServices;
        Object locationRequest = null;
        if (null != registry)
        {
            locationRequest = ReflectionHelper.newInstance(registry.locationRequestClass, null, null);
            ReflectionHelper.invoke(locationRequest, registry.setIntervalMethod, interval);
            ReflectionHelper.invoke(locationRequest, registry.setFastestIntervalMethod, fastestInterval);
            ReflectionHelper.invoke(locationRequest, registry.setPriorityMethod, priority);
        }
        return locationRequest;
    }

    /**
     * Calls getStatus() on the result object and then isSuccess() on that status. It returns true
     * only when the second call yields Boolean true. A missing registry, a null status or a
     * non-Boolean answer all give false.
     */
    static boolean isSuccess(final Object result)
    {
        final GoogleApiRegistry registry = googleServices;
        if (null == registry)
            return false;
        else
        {
            final Object status = ReflectionHelper.invoke(result, registry.getStatusMethod);
            if (status != null)
            {
                final Object success = ReflectionHelper.invoke(status, registry.isSuccessMethod);
                return success != null && success instanceof Boolean && (Boolean) success;
            } else
                return false;
        }
    }

    /**
     * Holds a connected client, the main and no-power location requests, and the two listener
     * proxies built for them by createLocationSession.
     */
    @SuppressWarnings("Convert2Lambda")
    static final class LocationSession
    {
        @Nonnull
        final Object client;

        @Nonnull
        final Object locationRequest;

        @Nonnull
        final Object fallbackLocationRequest;

        @Nullable
        final Object connectionCallbacks;

        @Nullable
        final Object connectionFailedListener;

        /**
         * Calls requestLocationUpdates(client, request, listener, looper) on the static
         * FusedLocationApi value; the caller chooses which request and listener to pass. If a
         * pending result comes back, its outcome reaches resultCallback through a result-callback
         * proxy. If the result is null, or no registry is loaded, no callback is registered.
         */
        final void startLocationUpdates(final Object request, final Object locationListener, final ConnectionListener.LocationResultCallback resultCallback, final Looper looper)
        {
            final GoogleApiRegistry registry = googleServices;
            if (null != registry)
            {
                final Object fusedLocationApi = ReflectionHelper.getStaticValue(registry.fusedLocationApiField);
                final Object pendingResult = ReflectionHelper.invoke(fusedLocationApi, registry.requestLocationUpdatesMethod, client, request, locationListener, looper);
                if (null != pendingResult)
                {
                    final Object resultCallbackProxy = ReflectionHelper.createProxy(registry.resultCallbackClass.getClassLoader(), new Class<?>[]{registry.resultCallbackClass}, resultCallback);
                    ReflectionHelper.invoke(pendingResult, registry.setResultCallbackMethod, resultCallbackProxy);
                }
            }
        }

        LocationSession(@Nonnull final Object client,
                        @Nonnull final Object locationRequest,
                        @Nonnull final Object fallbackLocationRequest,
                        @Nullable final Object connectionCallbacks,
                        @Nullable final Object connectionFailedListener)
        {
            this.client = client;
            this.locationRequest = locationRequest;
            this.fallbackLocationRequest = fallbackLocationRequest;
            this.connectionCallbacks = connectionCallbacks;
            this.connectionFailedListener = connectionFailedListener;
        }
    }

    /**
     * Routes events by method name. onConnected goes to the listener's onConnected.
     * onConnectionSuspended and onConnectionFailed both log their first argument and call
     * onConnectionFailure, so a suspension is handled as a failure. Other names go to
     * handleObjectMethod.
     */
    private static final class GoogleApiCallbackProxy implements InvocationHandler
    {
        /**
         * Assigned from a ConnectionListener, so that type must be a GoogleApiCallback. When it is
         * null, events are only logged.
         */
        @Nullable
        final GoogleApiCallback callback;

        GoogleApiCallbackProxy(@Nullable final ConnectionListener callback)
        {
            this.callback = callback;
        }

        @Override
        @Nullable
        public final Object invoke(final Object proxy, @Nonnull final Method method, final Object[] arguments) throws Throwable
        {
            if ("onConnected".equals(method.getName()))
            {
                if (null != this.callback)
                    this.callback.onConnected();
            } else if ("onConnectionSuspended".equals(method.getName()))
            {
                // The error code is logged only when the library actually passed an argument.
                if (arguments != null && arguments.length > 0)
                    DebugLogger.log(GooglePlayServicesHelper.logTag, "Connection to the Google Service is suspended, the error code is " + arguments[0]);
                if (null != this.callback)
                    this.callback.onConnectionFailure();
            } else if ("onConnectionFailed".equals(method.getName()))
            {
                if (arguments != null && arguments.length > 0)
                    DebugLogger.log(GooglePlayServicesHelper.logTag, "Connection to the Google Service is failed. The error code is " + arguments[0]);
                if (null != this.callback)
                    this.callback.onConnectionFailure();
            } else
                return handleObjectMethod(this, method, arguments);
            return null;
        }
    }

    /**
     * The contract the callback proxy calls into. Both suspension and failure arrive as
     * onConnectionFailure.
     */
    interface GoogleApiCallback
    {
        void onConnected();

        void onConnectionFailure();
    }

    static final class GoogleApiRegistry
    {
        @Nullable
        final Class<?> playUtilsClass;

        @Nullable
        final Class<?> availabilityClass;

        @Nonnull
        final Class<?> apiBuilderClass;

        @Nonnull
        final Class<?> connectionCallbacksClass;

        @Nonnull
        final Class<?> connectionFailedCallbackClass;

        @Nonnull
        final Class<?> locationServicesClass;

        @Nonnull
        final Class<?> googleApiClass;

        @Nonnull
        final Class<?> googleApiClientClass;

        @Nonnull
        final Class<?> locationRequestClass;

        @Nonnull
        final Class<?> locationListenerClass;

        @Nonnull
        final Class<?> pendingResultClass;

        @Nonnull
        final Class<?> statusClass;

        @Nonnull
        final Class<?> resultCallbackClass;

        @Nonnull
        final Class<?> safetyNetClass;

        @Nonnull
        final Class<?> safetyNetResultClass;

        @Nonnull
        final Field safetyNetApiField;

        @Nonnull
        final Field safetyNetApiHolderField;

        @Nonnull
        final Field locationApiField;

        @Nonnull
        final Field fusedLocationApiField;

        @Nonnull
        final Field priorityNoPowerField;

        @Nonnull
        final Field priorityLowPowerField;

        @Nonnull
        final Field priorityHighAccuracyField;

        @Nonnull
        final Field priorityBalancedPowerAccuracyField;

        @Nonnull
        final Method buildClientMethod;

        @Nonnull
        final Method connectMethod;

        @Nonnull
        final Method isSuccessMethod;

        @Nonnull
        final Method disconnectMethod;

        @Nonnull
        final Method addApiMethod;

        @Nonnull
        final Method setHandlerMethod;

        @Nonnull
        final Method setPriorityMethod;

        @Nonnull
        final Method setIntervalMethod;

        @Nonnull
        final Method setFastestIntervalMethod;

        @Nonnull
        final Method addConnectionCallbacksMethod;

        @Nonnull
        final Method addConnectionFailedListenerMethod;

        @Nonnull
        final Method setResultCallbackMethod;

        /**
         * Either the instance method on the availability class or the static one on the utility
         * class, depending on whether getInstance was found.
         */
        @Nullable
        final Method isGooglePlayServicesAvailableMethod;

        /**
         * Null when the availability class has no getInstance. In that case
         * isPlayServicesAvailable relies on the static call.
         */
        @Nullable
        final Method getInstanceMethod;

        @Nonnull
        final Method requestLocationUpdatesMethod;

        @Nonnull
        final Method removeLocationUpdatesMethod;

        @Nonnull
        final Method getLastLocationMethod;

        @Nonnull
        final Method attestMethod;

        @Nonnull
        final Method getStatusMethod;

        @Nonnull
        final Method getJwsResultMethod;

        /**
         * Raw static values of the LocationRequest priority constants, which callers unbox as
         * Integer.
         */
        @Nonnull
        final Object priorityNoPowerValue;

        @Nonnull
        final Object priorityHighAccuracyValue;

        @Nonnull
        final Object priorityBalancedValue;

        /**
         * Resolves handles in four stages: classes, static fields, methods, then constant values.
         * Each stage is validated before the next one uses its results.
         */
        GoogleApiRegistry() throws Exception
        {
            final Class<?> playUtilsClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_PLAY_UTILS);
            final Class<?> availabilityClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_AVAILABILITY);
            final Class<?> apiBuilderClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_API_BUILDER);
            final Class<?> connectionCallbacksClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_CONNECTION_CALL_BACK);
            final Class<?> connectionFailedCallbackClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_FAILED_CALL_BACK);
            final Class<?> locationServicesClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_LOCATION_SERVICES);
            final Class<?> googleApiClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_API);
            final Class<?> googleApiClientClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_API_CLIENT);
            final Class<?> locationRequestClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_LOCATION_REQUEST);
            final Class<?> locationListenerClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_LOCATION_LISTENER);
            final Class<?> pendingResultClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_PENDING_RESULT);
            final Class<?> statusClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_STATUS);
            final Class<?> resultCallbackClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_RESULT_CALL_BACK);
            final Class<?> safetyNetClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_SAFETY_NET);
            final Class<?> safetyNetApiClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_SAFETY_NET_API);
            final Class<?> safetyNetAttestResultClass = ReflectionHelper.findClass(ReflectionHelper.KnownClassNames.GOOGLE_SAFETY_NET_ATTEST_RESULT);
            // Either the utility class or the availability class is enough; every other class is
            // required.
            if ((playUtilsClass == null && availabilityClass == null)
                    || apiBuilderClass == null || connectionCallbacksClass == null
                    || connectionFailedCallbackClass == null || locationServicesClass == null
                    || googleApiClass == null || googleApiClientClass == null
                    || locationRequestClass == null || locationListenerClass == null
                    || pendingResultClass == null || statusClass == null
                    || resultCallbackClass == null || safetyNetClass == null
                    || safetyNetApiClass == null || safetyNetAttestResultClass == null)
                throw new Exception("");
            else
            {
                this.playUtilsClass = playUtilsClass;
                this.availabilityClass = availabilityClass;
                this.apiBuilderClass = apiBuilderClass;
                this.connectionCallbacksClass = connectionCallbacksClass;
                this.connectionFailedCallbackClass = connectionFailedCallbackClass;
                this.locationServicesClass = locationServicesClass;
                this.googleApiClass = googleApiClass;
                this.googleApiClientClass = googleApiClientClass;
                this.locationRequestClass = locationRequestClass;
                this.locationListenerClass = locationListenerClass;
                this.pendingResultClass = pendingResultClass;
                this.statusClass = statusClass;
                this.resultCallbackClass = resultCallbackClass;
                this.safetyNetClass = safetyNetClass;
                this.safetyNetResultClass = safetyNetAttestResultClass;
                // The array order is fixed: index 0 is the attestation API, 1 its holder, 2 the
                // location API, 3 the fused-location holder, and 4 to 7 the four priority
                // constants.
                final Field fields[] = {
                    ReflectionHelper.findField(safetyNetClass, "API"),
                    ReflectionHelper.findField(safetyNetClass, "SafetyNetApi"),
                    ReflectionHelper.findField(locationServicesClass, "API"),
                    ReflectionHelper.findField(locationServicesClass, "FusedLocationApi"),
                    ReflectionHelper.findField(locationRequestClass, "PRIORITY_NO_POWER"),
                    ReflectionHelper.findField(locationRequestClass, "PRIORITY_LOW_POWER"),
                    ReflectionHelper.findField(locationRequestClass, "PRIORITY_HIGH_ACCURACY"),
                    ReflectionHelper.findField(locationRequestClass, "PRIORITY_BALANCED_POWER_ACCURACY")
                };
                Field field = fields[0];
                if (field == null || fields[2] == null || fields[3] == null || fields[4] == null || fields[5] == null || fields[6] == null || fields[7] == null || fields[1] == null)
                    throw new Exception("");
                else
                {
                    this.safetyNetApiField = field;
                    this.safetyNetApiHolderField = fields[1];
                    this.locationApiField = fields[2];
                    this.fusedLocationApiField = fields[3];
                    this.priorityNoPowerField = fields[4];
                    this.priorityLowPowerField = fields[5];
                    this.priorityHighAccuracyField = fields[6];
                    this.priorityBalancedPowerAccuracyField = fields[7];
                    // Methods for indexes 12 to 15 are looked up on the declared types of fields 3
                    // and 1, which is why the field stage has to pass first.
                    final Method methods[] = {
                        ReflectionHelper.findMethod(apiBuilderClass, "build"),
                        ReflectionHelper.findMethod(apiBuilderClass, "addApi", googleApiClass),
                        ReflectionHelper.findMethod(apiBuilderClass, "addConnectionCallbacks", connectionCallbacksClass),
                        ReflectionHelper.findMethod(apiBuilderClass, "addOnConnectionFailedListener", connectionFailedCallbackClass),
                        ReflectionHelper.findMethod(apiBuilderClass, "setHandler", Handler.class),
                        ReflectionHelper.findMethod(googleApiClientClass, "connect"),
                        ReflectionHelper.findMethod(googleApiClientClass, "disconnect"),
                        ReflectionHelper.findMethod(statusClass, "isSuccess"),
                        ReflectionHelper.findMethod(pendingResultClass, "setResultCallback", resultCallbackClass),
                        ReflectionHelper.findMethod(locationRequestClass, "setPriority", Integer.TYPE),
                        ReflectionHelper.findMethod(locationRequestClass, "setInterval", Long.TYPE),
                        ReflectionHelper.findMethod(locationRequestClass, "setFastestInterval", Long.TYPE),
                        ReflectionHelper.findMethod(fields[3].getType(), "getLastLocation", googleApiClientClass),
                        ReflectionHelper.findMethod(fields[3].getType(), "requestLocationUpdates", googleApiClientClass, locationRequestClass, locationListenerClass, Looper.class),
                        ReflectionHelper.findMethod(fields[3].getType(), "removeLocationUpdates", googleApiClientClass, locationListenerClass),
                        ReflectionHelper.findMethod(fields[1].getType(), "attest", googleApiClientClass, byte[].class),
                        ReflectionHelper.findMethod(safetyNetAttestResultClass, "getStatus"),
                        ReflectionHelper.findMethod(safetyNetAttestResultClass, "getJwsResult")
                    };
                    if (methods[0] == null
                            || methods[5] == null
                            || methods[7] == null
                            || methods[6] == null
                            || methods[1] == null
                            || methods[9] == null
                            || methods[10] == null
                            || methods[11] == null
                            || methods[2] == null
                            || methods[3] == null
                            || methods[8] == null
                            || methods[12] == null
                            || methods[13] == null
                            || methods[14] == null
                            || methods[15] == null
                            || methods[16] == null
                            || methods[17] == null
                            || methods[4] == null)
                        throw new Exception("");
                    else
                    {
                        // isAvailableMethod is not final because the branch below may replace it
                        // with the utility class's static variant.
                        Method isAvailableMethod = ReflectionHelper.findMethod(availabilityClass, "isGooglePlayServicesAvailable", Context.class);
                        final Method instanceMethod = ReflectionHelper.findMethod(availabilityClass, "getInstance");
                        // Without the availability singleton, fall back to the static utility check
                        if (null == instanceMethod)
                        {
                            isAvailableMethod = ReflectionHelper.findMethod(playUtilsClass, "isGooglePlayServicesAvailable", Context.class);
                            if (null == isAvailableMethod)
                                throw new Exception("");
                        }
                        this.buildClientMethod = methods[0];
                        this.connectMethod = methods[5];
                        this.isSuccessMethod = methods[7];
                        this.disconnectMethod = methods[6];
                        this.addApiMethod = methods[1];
                        this.setHandlerMethod = methods[4];
                        this.setPriorityMethod = methods[9];
                        this.setIntervalMethod = methods[10];
                        this.setFastestIntervalMethod = methods[11];
                        this.addConnectionCallbacksMethod = methods[2];
                        this.addConnectionFailedListenerMethod = methods[3];
                        this.setResultCallbackMethod = methods[8];
                        this.isGooglePlayServicesAvailableMethod = isAvailableMethod;
                        this.getInstanceMethod = instanceMethod;
                        this.requestLocationUpdatesMethod = methods[13];
                        this.removeLocationUpdatesMethod = methods[14];
                        this.getLastLocationMethod = methods[12];
                        this.attestMethod = methods[15];
                        this.getStatusMethod = methods[16];
                        this.getJwsResultMethod = methods[17];
                        // Static values of the four priority constants, in the same order as
                        // fields 4 to 7. Each one must be non-null.
                        final Object fieldvalues[] = {
                            ReflectionHelper.getStaticValue(fields[4]), ReflectionHelper.getStaticValue(fields[5]), ReflectionHelper.getStaticValue(fields[6]), ReflectionHelper.getStaticValue(fields[7])
                        };
                        if (fieldvalues[0] == null | fieldvalues[1] == null || fieldvalues[2] == null || fieldvalues[3] == null)
                            throw new Exception("");
                        else
                        {
                            this.priorityNoPowerValue = fieldvalues[0];
                            this.priorityHighAccuracyValue = fieldvalues[2];
                            this.priorityBalancedValue = fieldvalues[3];
                        }
                    }
                }
            }
        }
    }
}
