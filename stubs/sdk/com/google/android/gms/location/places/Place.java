package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' Place (legacy play-services-places): the address and
 * position of a picked place, carried in a Places picker result Intent under
 * PlaceAutocomplete.EXTRA_PLACE.
 */
public final class Place implements Parcelable {
    /**
     * Only address and position are kept, unlike Play services, where Place is an interface also
     * giving id, name and phone number.
     */
    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address == null ? null : address.toString());
        dest.writeDouble(latLng.latitude);
        dest.writeDouble(latLng.longitude);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in.readString(), new LatLng(in.readDouble(), in.readDouble()));
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
