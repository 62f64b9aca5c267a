package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptorFactory (play-services-maps), with the one
 * factory the app calls.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
