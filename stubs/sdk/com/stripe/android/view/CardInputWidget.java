package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

/**
 * Stand-in for stripe-android's CardInputWidget: a row of three fields, card number, expiry
 * ("MM/YY") and CVC, inflatable from XML. getCard() is null while a field is empty or the expiry
 * is not MM/YY; checking the values is left to Card.validateCard(). The setters are the real
 * widget's, for filling it in from code.
 */
public class CardInputWidget extends LinearLayout {
    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "卡号", InputType.TYPE_CLASS_NUMBER, 3);
        expiryField = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME, 1);
        cvcField = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1);
    }

    private EditText addField(Context context, String hint, int inputType, int weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setCardNumber(String number) {
        numberField.setText(number);
    }

    public void setExpiryDate(int month, int year) {
        expiryField.setText(String.format("%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvc) {
        cvcField.setText(cvc);
    }

    /**
     * Here filled fields give a Card even when invalid; the real widget returns null unless all
     * fields are valid.
     */
    public Card getCard() {
        String number = numberField.getText().toString().trim();
        String expiry = expiryField.getText().toString().trim();
        String cvc = cvcField.getText().toString().trim();
        if (number.isEmpty() || cvc.isEmpty() || !expiry.matches("\\d{1,2}/\\d{2}")) {
            return null;
        }
        String[] parts = expiry.split("/");
        return new Card(number, Integer.parseInt(parts[0]), 2000 + Integer.parseInt(parts[1]), cvc);
    }
}
