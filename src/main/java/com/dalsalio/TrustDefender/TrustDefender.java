package com.dalsalio.TrustDefender;

import android.os.Handler;
import android.os.Looper;

import com.dalsalio.TrustDefender.internal.Profiler;

/**
 * Device profiling: each request sends the session's profile to the profiling host on a worker
 * thread and tells its EndNotifier the outcome on the main thread.
 */
public final class TrustDefender {

    /**
     * Read once when the class loads, so the property must be set before first use.
     */
    private static final String HOST = System.getProperty("tcs.profiling.host", "h.online-metrix.net");
    private static final TrustDefender instance = new TrustDefender();

    /**
     * Volatile so a worker started after init sees the new Config.
     */
    private volatile Config config;

    public static TrustDefender getInstance() {
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    /**
     * Returns at once; the notifier gets exactly one Result, because the finally block posts it.
     */
    public void doProfileRequest(final ProfilingOptions options, final EndNotifier notifier) {
        // Read once, so an init during a request does not change that request.
        final Config config = this.config;
        // Bound to the main looper, so this can be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                // A null config or options throws NullPointerException here, which ends as
                // THM_CONNECTION_ERROR.
                ok = Profiler.run(config.context, HOST, config.orgId, options.sessionID, config.timeoutMillis);
            } catch (RuntimeException e) {
                ok = false;
            } finally {
                final Profile.Result result = new Profile.Result(ok ? THMStatusCode.THM_OK : THMStatusCode.THM_CONNECTION_ERROR);
                main.post(() -> notifier.complete(result));
            }
        }).start();
    }
}
