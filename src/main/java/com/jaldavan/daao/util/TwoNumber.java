package com.jaldavan.daao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money as text with two decimals.
 */
public class TwoNumber {

    /** e.g. 12.3f gives "12.30", 0.005f gives "0.01" (half up on the float's decimal text). */
    public static String toString(float f) {
        // Float.toString gives the shortest decimal, so 0.1f rounds as 0.1; NaN or infinity throws
        // NumberFormatException.
        return new BigDecimal(Float.toString(f)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
