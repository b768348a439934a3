/*
 * Profile outcomes, each with a description; TrustDefender picks THM_OK only when the profile run
 * returned true.
 */
package com.dalsalio.TrustDefender;

public enum THMStatusCode {
    THM_OK("Profile taken by the host"),
    THM_CONNECTION_ERROR("The profiling host did not answer");

    private final String desc;

    THMStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
