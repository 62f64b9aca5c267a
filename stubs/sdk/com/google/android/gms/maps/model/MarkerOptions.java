package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' MarkerOptions (play-services-maps): what the stand-in
 * GoogleMap.addMarker builds a Marker from. Icon and title would only be drawn, so they are not
 * kept.
 */
public final class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
