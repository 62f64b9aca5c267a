package com.jaldavan.daao.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as text.
 */
public class Sha256 {

    /** The SHA-256 of the UTF-8 bytes of str, as lowercase hex. */
    public static String getSHA256(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff keeps negative bytes from sign-extending; %02x pads, so the result is
                // always 64 chars.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
