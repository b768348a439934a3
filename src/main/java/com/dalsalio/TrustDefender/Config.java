package com.dalsalio.TrustDefender;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Defaults to 10000 ms (10 s) until setTimeout is called.
 */
public class Config {
    int timeoutMillis = 10000;
    Context context;
    String orgId;

    /**
     * Stored as whole milliseconds; for example 30 and SECONDS give 30000.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = (int) unit.toMillis(timeout);
    }

    /** No location is collected here, so there is nothing to register for. */
    public void setRegisterForLocationServices(boolean register) {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
