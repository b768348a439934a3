package com.dalsalio.TrustDefender;

/** Told once, on the main thread, how a profile request ended. */
public interface EndNotifier {
    /**
     * Runs on the main looper, after the worker thread has finished.
     */
    void complete(Profile.Result result);
}
