// Stand-in for Google Maps' MarkerOptions: a marker's title, snippet and position.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String titulo, detalle;
    private LatLng posicion;

    public MarkerOptions title(String title) {
        titulo = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        detalle = snippet;
        return this;
    }

    /**
     * A null position is accepted here; Google Maps throws IllegalArgumentException.
     */
    public MarkerOptions position(LatLng latLng) {
        posicion = latLng;
        return this;
    }

    public String getTitle() {
        return titulo;
    }

    public String getSnippet() {
        return detalle;
    }

    public LatLng getPosition() {
        return posicion;
    }
}
