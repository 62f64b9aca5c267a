package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' OnMapReadyCallback (play-services-maps), which cannot run
 * here: SupportMapFragment.getMapAsync calls it on the main thread with the fragment's map.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
