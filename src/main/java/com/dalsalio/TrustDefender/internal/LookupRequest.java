/*
 * A type that declares no fields or methods of its own.
 */
package com.dalsalio.TrustDefender.internal;

class LookupRequest {
}
