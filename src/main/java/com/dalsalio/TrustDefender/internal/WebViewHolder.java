/*
 * Keeps one process-wide WebView, created lazily on the main thread and guarded by a lock.
 * getWebView returns null when the feature flag is off, when called off the main thread, or when
 * creation throws; destroyWebView clears the reference at once and destroys the old view later on
 * the main looper.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

public class WebViewHolder {
    private static final Lock webViewLock = new ReentrantLock();
    private static final String logTag = DebugLogger.tagFor(WebViewHolder.class);

    @Nullable
    private static volatile WebView sharedWebView;


    private WebViewHolder() {
    }

    public static WebView getWebView(final Context context) {
        if (!FeatureFlags.WebViewFeature.isEnabled()) {
            return null;
        }

        // Fail if run on a background thread.
        if (Looper.getMainLooper() != Looper.myLooper()) return null;

        // Double-checked: this unlocked test skips locking once a view exists.
        if (null == sharedWebView) {
            try {
                webViewLock.lock();
                if (null == sharedWebView) { //check again under the lock to create only once.
                    sharedWebView = new WebView(context);
                }
            } catch (final Throwable e) {
                // A failure leaves sharedWebView null, so a later call retries creation.
                DebugLogger.logWithArg(logTag, "WebView not available: {}", e.toString());
            } finally {
                webViewLock.unlock();
            }
        } else {
            DebugLogger.log(logTag, "Reusing webview");
        }
        return sharedWebView;
    }

    public static boolean hasWebView() {
        try {
            webViewLock.lock();
           return null != sharedWebView;
        } finally {
            webViewLock.unlock();
        }
    }

    public static void destroyWebView() {
        if (!FeatureFlags.WebViewFeature.isEnabled()) {
            return;
        }

        try {
            webViewLock.lock();
            if (sharedWebView != null) {
                final WebView webView = sharedWebView;
                // Destruction is posted to the main looper because destroyWebView does not check
                // its thread; the local copy keeps the view reachable after the field is cleared.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webView.removeAllViews();
                        webView.destroy();
                    }
                });
            }
            // Cleared right away so hasWebView and getWebView stop returning the view before its
            // destruction runs.
            sharedWebView = null;
        } finally {
            webViewLock.unlock();
        }
    }
}
