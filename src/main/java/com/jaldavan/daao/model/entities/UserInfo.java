/*
 * Carries a WeChat account between screens as a Parcelable. Setters fill it from the SDK's answer,
 * it travels in an Intent extra, and the receiving screen reads it back through CREATOR. Only
 * loginid, nickname and unionid have getters.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat account a login came from, built from the WeChat SDK's answer (never sent by the
 * server) and handed to BindActivity to bind a phone to it.
 */
public class UserInfo implements Parcelable {
    /**
     * Rebuilds an instance through the protected Parcel constructor when an Intent extra is
     * unpacked.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    private String loginid;
    private String nickname;
    private String small_avatar;
    private String unionid;
    private String from;

    public UserInfo() {
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * There is no getter for this field, so it is only carried along in the Parcel.
     */
    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in a fixed order, and null values are allowed.
        dest.writeString(this.loginid);
        dest.writeString(this.nickname);
        dest.writeString(this.small_avatar);
        dest.writeString(this.unionid);
        dest.writeString(this.from);
    }

    /**
     * The reads must keep exactly the write order of writeToParcel. Swapping two lines would
     * silently exchange fields, because every value is a String.
     */
    protected UserInfo(Parcel in) {
        this.loginid = in.readString();
        this.nickname = in.readString();
        this.small_avatar = in.readString();
        this.unionid = in.readString();
        this.from = in.readString();
    }
}
