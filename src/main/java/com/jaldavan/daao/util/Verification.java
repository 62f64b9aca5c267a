package com.jaldavan.daao.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Verification {
    /** Australian mobiles 04xxxxxxxx or Chinese mobiles 1xxxxxxxxxx. */
    private static final Pattern MOBILE = Pattern.compile("^(04\\d{8}|1\\d{10})$");

    public static boolean checkMobile(String mobile) {
        // null gives false; the whole string must match, so "0412345678" passes but spaces or a
        // +61 prefix fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
