package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' GooglePlayServicesRepairableException (play-services-base).
 * The stand-in Places picker treats Play services as up to date, so nothing throws it.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
