/*
 * Holds the status a profile request ended with, fixed in the package-private constructor.
 */
package com.dalsalio.TrustDefender;

public final class Profile {

    public static final class Result {
        private final THMStatusCode status;

        Result(THMStatusCode status) {
            this.status = status;
        }

        public THMStatusCode getStatus() {
            return status;
        }
    }
}
