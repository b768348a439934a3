/*
 * Like LookupRequest, a type that declares no fields or methods.
 */
package com.dalsalio.TrustDefender.internal;

class LookupResult {
}
