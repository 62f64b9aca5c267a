/*
 * Checks that Verification.checkMobile accepts a ten-digit number starting 04 and an eleven-digit
 * one starting 1, and rejects a number one digit short of either, a 03 prefix, an embedded space
 * and an empty string.
 */
package com.jaldavan.daao.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VerificationTest {

    @Test
    public void acceptsAustralianAndChineseMobilesOnly() {
        assertTrue(Verification.checkMobile("0412345678"));
        assertTrue(Verification.checkMobile("13812345678"));

        assertFalse(Verification.checkMobile("041234567"));
        assertFalse(Verification.checkMobile("0312345678"));
        assertFalse(Verification.checkMobile("1381234567"));
        assertFalse(Verification.checkMobile("0412 345678"));
        assertFalse(Verification.checkMobile(""));
    }
}
