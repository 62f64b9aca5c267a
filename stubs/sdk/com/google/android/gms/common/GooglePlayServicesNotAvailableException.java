package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException (play-services-base).
 * The stand-in Places picker treats Play services as present, so nothing throws it.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
}
