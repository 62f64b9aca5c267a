package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PayPal Android SDK's PayPalConfiguration: the client id handed to
 * PayPalService and PaymentActivity. No PayPal server is reached, so the environment is not kept.
 */
public final class PayPalConfiguration implements Parcelable {
    public static final String ENVIRONMENT_PRODUCTION = "live";

    private String clientId;

    public PayPalConfiguration environment(String environment) {
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    String getClientId() {
        return clientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            return new PayPalConfiguration().clientId(in.readString());
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
