package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the PayPal Android SDK's PaymentConfirmation: the approved payment's id and the
 * payment it confirms. toJSONObject() gives {"response":{"id":…,"state":"approved","intent":…},
 * "response_type":"payment"} as the real one does (without the client block).
 */
public final class PaymentConfirmation implements Parcelable {
    private final String paymentId;
    private final PayPalPayment payment;

    public PaymentConfirmation(String paymentId, PayPalPayment payment) {
        this.paymentId = paymentId;
        this.payment = payment;
    }

    /**
     * The state is always the fixed "approved" here, whereas the real confirmation reports the
     * state that PayPal's server returned.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject response = new JSONObject()
                    .put("id", paymentId)
                    .put("state", "approved")
                    .put("intent", payment.paymentIntent);
            return new JSONObject().put("response", response).put("response_type", "payment");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
        dest.writeParcelable(payment, flags);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString(), in.<PayPalPayment>readParcelable(PayPalPayment.class.getClassLoader()));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
