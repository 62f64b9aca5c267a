package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Marker (play-services-maps): a marker of the stand-in
 * GoogleMap, with its position.
 */
public final class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
