package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Polygon (play-services-maps). The app only declares a field
 * of this type, so it has no members.
 */
public final class Polygon {
    private Polygon() {
    }
}
