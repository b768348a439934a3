/*
 * The session id and a timeout in seconds persist in fields across calls. Each doProfileRequest
 * checks its arguments and the session id before starting a thread, and never learns how the
 * profile ended.
 */
package com.dalsalio.TrustDefenderMobile;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalio.TrustDefender.internal.Profiler;

/**
 * Older profiling API: starts the same profile as TrustDefender on a worker thread and returns at
 * once; THM_OK means the request was started.
 */
public class TrustDefenderMobile {

    public enum THMStatusCode {
        THM_OK("Profile request started"),
        THM_INVALID_PARAMS("Context, org id, host or session id missing");

        private final String desc;

        THMStatusCode(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private String sessionID;
    /**
     * Seconds; e.g. the default 10 becomes 10000 ms for Profiler.run.
     */
    private int timeoutSeconds = 10;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setTimeout(int seconds) {
        this.timeoutSeconds = seconds;
    }

    public THMStatusCode doProfileRequest(final Context context, final String orgId, final String host) {
        // The fields are read once into locals, so setSessionID or setTimeout after this call
        // can't change what the thread uses.
        final String sessionID = this.sessionID;
        final int timeoutMillis = timeoutSeconds * 1000;
        // TextUtils.isEmpty counts null and "" as missing; a string of spaces passes.
        if (context == null || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(host) || TextUtils.isEmpty(sessionID)) {
            return THMStatusCode.THM_INVALID_PARAMS;
        }
        new Thread(() -> Profiler.run(context, host, orgId, sessionID, timeoutMillis)).start();
        return THMStatusCode.THM_OK;
    }
}
