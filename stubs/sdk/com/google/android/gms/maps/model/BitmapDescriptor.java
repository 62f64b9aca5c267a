package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor (play-services-maps): the image of a marker,
 * which the stand-in map never draws.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
