package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Stand-in for the PayPal Android SDK's PayPalPayment: amount, currency, description and intent
 * of one payment (the invoice number is not kept: no PayPal server sees it). getAmount and
 * getCurrencyCode let a test read what would be charged.
 */
public final class PayPalPayment implements Parcelable {
    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    final String paymentIntent;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment invoiceNumber(String invoiceNumber) {
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * A payment PayPal would take: a positive amount of at most two decimals, a three-letter
     * currency and a description.
     */
    public boolean isProcessable() {
        return amount != null && amount.signum() > 0 && amount.scale() <= 2
                && currencyCode != null && currencyCode.length() == 3
                && shortDescription != null && !shortDescription.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount == null ? null : amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel in) {
            String amount = in.readString();
            return new PayPalPayment(amount == null ? null : new BigDecimal(amount), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
