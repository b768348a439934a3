/*
 * Keeps one lazily made instance that builds OkHttp clients whose connect, read and write timeouts
 * are each 60 seconds.
 */
package lib.visanet.com.pe.visanetlib.data.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client the networking library is initialized with.
 */
public class ZenroRenHttpConfiguration {

    private static final int TIMEOUT = 60;
    private static ZenroRenHttpConfiguration instance;

    public static ZenroRenHttpConfiguration getInstance(Context context) {
        // The context is not used; the first call creates the instance and later calls return that
        // same one.
        if (instance == null) {
            instance = new ZenroRenHttpConfiguration();
        }
        return instance;
    }

    public OkHttpClient buildCustomHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }
}
