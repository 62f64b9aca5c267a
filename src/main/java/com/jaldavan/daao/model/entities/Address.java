/*
 * Holds one delivery address for the address screens and the map, and moves it between them as a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor that
 * CREATOR calls reads them back in that same order. A field added to one of the two must be added
 * to the other at the same place.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user, parcelable so the address screens and the map can hand it on.
 * address_id 0 means a new address not yet saved.
 */
public class Address implements Parcelable {
    /**
     * Android uses CREATOR to rebuild an Address from a Parcel and to make typed arrays; it has to
     * stay public static and keep this name.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    /**
     * Has a getter but no setter, so an Address made with new Address() keeps 0, the value for an
     * unsaved address.
     */
    private int address_id;
    private String consignee;
    private String tel;
    private String email;
    private String address;
    private String address_note;
    private String district;
    private String zipcode;
    /**
     * Latitude and longitude are 0.0 until set.
     */
    private double latitude;
    private double longitude;

    public Address() {
    }

    public int getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_note() {
        return address_note;
    }

    public void setAddress_note(String address_note) {
        this.address_note = address_note;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: one int, seven Strings, then two doubles; writeString accepts null and readString
        // gives it back as null.
        dest.writeInt(this.address_id);
        dest.writeString(this.consignee);
        dest.writeString(this.tel);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.address_note);
        dest.writeString(this.district);
        dest.writeString(this.zipcode);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later field
     * onto the wrong value.
     */
    protected Address(Parcel in) {
        this.address_id = in.readInt();
        this.consignee = in.readString();
        this.tel = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.address_note = in.readString();
        this.district = in.readString();
        this.zipcode = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
}
