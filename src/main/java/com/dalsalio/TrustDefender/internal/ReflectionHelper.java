/*
 * A failed step returns null, and each later step catches the NullPointerException that its null
 * input causes, so calls can be chained. For example, invoke(null, findMethod(findClass(name), m))
 * is null if any link fails. createProxy has no catch at all.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nullable;

/**
 * Reflection that never throws: a missing class, member or target gives null.
 */
class ReflectionHelper {

    /**
     * Names for findClass; nested types use the binary $ form that Class.forName needs, e.g.
     * GoogleApiClient$Builder.
     */
    static final class KnownClassNames {
        static final String GOOGLE_PLAY_UTILS = "com.google.android.gms.common.GooglePlayServicesUtil";
        static final String GOOGLE_AVAILABILITY = "com.google.android.gms.common.GoogleApiAvailability";
        static final String GOOGLE_API_BUILDER = "com.google.android.gms.common.api.GoogleApiClient$Builder";
        static final String GOOGLE_CONNECTION_CALL_BACK = "com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks";
        static final String GOOGLE_FAILED_CALL_BACK = "com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener";
        static final String GOOGLE_LOCATION_SERVICES = "com.google.android.gms.location.LocationServices";
        static final String GOOGLE_API = "com.google.android.gms.common.api.Api";
        static final String GOOGLE_API_CLIENT = "com.google.android.gms.common.api.GoogleApiClient";
        static final String GOOGLE_LOCATION_REQUEST = "com.google.android.gms.location.LocationRequest";
        static final String GOOGLE_LOCATION_LISTENER = "com.google.android.gms.location.LocationListener";
        static final String GOOGLE_PENDING_RESULT = "com.google.android.gms.common.api.PendingResult";
        static final String GOOGLE_STATUS = "com.google.android.gms.common.api.Status";
        static final String GOOGLE_RESULT_CALL_BACK = "com.google.android.gms.common.api.ResultCallback";
        static final String GOOGLE_SAFETY_NET = "com.google.android.gms.safetynet.SafetyNet";
        static final String GOOGLE_SAFETY_NET_API = "com.google.android.gms.safetynet.SafetyNetApi";
        static final String GOOGLE_SAFETY_NET_ATTEST_RESULT = "com.google.android.gms.safetynet.SafetyNetApi$AttestationResult";
        static final String GOOGLE_ADVERTISING_ID = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
        static final String GOOGLE_ADVERTISING_INFO = "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info";
        static final String POINT = "android.graphics.Point";
        static final String WINDOW_MANAGER = "android.view.WindowManager";
        static final String STAT_FS = "android.os.StatFs";
    }

    /**
     * Catches Throwable because Class.forName can also fail with errors such as
     * NoClassDefFoundError or ExceptionInInitializerError. A class that loads is also initialized,
     * which runs its static initializers.
     */
    @Nullable
    static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * getMethod sees only public methods, inherited ones included, and needs the exact parameter
     * types; a null cls also gives null.
     */
    @Nullable
    static Method findMethod(@Nullable Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getField likewise finds only public fields, inherited ones included.
     */
    @Nullable
    static Field findField(@Nullable Class<?> cls, String name) {
        try {
            return cls.getField(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** A null target calls a static method. */
    @Nullable
    static Object invoke(@Nullable Object target, @Nullable Method method, Object... args) {
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException and also
        // give null, so null can't tell a failure from a method that returned null.
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null types and args call the no-argument constructor. */
    @Nullable
    static Object newInstance(@Nullable Class<?> cls, @Nullable Class<?>[] types, @Nullable Object[] args) {
        // getConstructor matches only public constructors whose parameter types equal types
        // exactly.
        try {
            return cls.getConstructor(types).newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Not guarded: a type that isn't an interface, or isn't visible from loader, makes
     * Proxy.newProxyInstance throw IllegalArgumentException to the caller.
     */
    static Object createProxy(ClassLoader loader, Class<?>[] interfaces, InvocationHandler handler) {
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }

    /**
     * field.get(null) reads a static field; an instance field throws on the null receiver and so
     * gives null. Primitive values come back boxed.
     */
    @Nullable
    static Object getStaticValue(@Nullable Field field) {
        try {
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
