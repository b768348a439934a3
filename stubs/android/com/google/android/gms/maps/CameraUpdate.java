// Stand-in for Google Maps' CameraUpdate: a camera target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng destino;

    CameraUpdate(LatLng destino) {
        this.destino = destino;
    }
}
