// Stand-in for Google Maps' GoogleMap: keeps its markers and camera; draws no map (no Google servers here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> marcadores = new ArrayList<>();
    private CameraUpdate camara;

    GoogleMap() {
    }

    public void addMarker(MarkerOptions options) {
        marcadores.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camara = update;
    }

    public void clear() {
        marcadores.clear();
    }

    /**
     * Does nothing; Maps throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Read-back for tests: the markers and the camera's target. */
    public List<MarkerOptions> getMarcadores() {
        return marcadores;
    }

    public LatLng getCamara() {
        return camara == null ? null : camara.destino;
    }
}
