package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' PlaceAutocomplete (legacy play-services-places), whose picker
 * screen lives in the Play services app. The builder gives the same kind of Intent, aimed at that
 * app (action and package, no class of ours), so the manifest needs nothing; whatever answers it
 * (a test) returns the picked Place under EXTRA_PLACE, or with RESULT_ERROR a Status under
 * EXTRA_STATUS, and getPlace/getStatus read them back.
 */
public final class PlaceAutocomplete {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static final String ACTION = "com.google.android.gms.location.places.ui.AUTOCOMPLETE";
    public static final String PACKAGE = "com.google.android.gms";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_STATUS = "status";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * Play services count as present and current here, so neither exception is thrown.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION).setPackage(PACKAGE).putExtra(EXTRA_MODE, mode);
        }
    }
}
