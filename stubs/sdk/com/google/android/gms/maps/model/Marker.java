package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Marker (play-services-maps): a marker kept by the stand-in
 * GoogleMap, with its position and title.
 */
public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
