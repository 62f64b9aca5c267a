package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' PolygonOptions (play-services-maps). The app only constructs
 * one and never adds a polygon to a map, so it holds nothing.
 */
public final class PolygonOptions {
}
