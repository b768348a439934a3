package com.dalsalio.TrustDefender;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class Config {
    int timeoutMillis = 10000;
    boolean registerForLocationServices;
    Context context;
    String orgId;

    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = (int) unit.toMillis(timeout);
    }

    public void setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
