/*
 * Holds the session id that TrustDefender.doProfileRequest sends with the profile.
 */
package com.dalsalio.TrustDefender;

public class ProfilingOptions {
    String sessionID;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
