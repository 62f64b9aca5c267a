package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor (play-services-maps): names the drawable
 * resource a marker would show.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
