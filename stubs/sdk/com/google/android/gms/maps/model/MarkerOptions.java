package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' MarkerOptions (play-services-maps): what the stand-in
 * GoogleMap.addMarker builds a Marker from.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
