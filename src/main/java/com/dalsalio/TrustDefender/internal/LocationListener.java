/*
 * Takes each android.location.Location update through onLocationChanged.
 */
package com.dalsalio.TrustDefender.internal;

import android.location.Location;

interface LocationListener {
    void onLocationChanged(Location location);
}
