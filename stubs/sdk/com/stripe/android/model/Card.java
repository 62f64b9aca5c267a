package com.stripe.android.model;

import java.util.Calendar;

/**
 * Stand-in for stripe-android's Card. validateCard checks the number (12 to 19 digits passing the
 * Luhn check; spaces and dashes are ignored), the expiry (a month 1-12 whose end is not yet past;
 * a two-digit year means 20xx) and the CVC (3 or 4 digits), as the real one does.
 */
public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public boolean validateCard() {
        // Any 3- or 4-digit CVC passes here; the real Card takes 4 digits only for American
        // Express.
        return validNumber() && validExpiry() && cvc != null && cvc.matches("\\d{3,4}");
    }

    private boolean validNumber() {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private boolean validExpiry() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? expYear + 2000 : expYear;
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        return year > nowYear || (year == nowYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }
}
