package com.jaldavan.daao.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs the request parameters so the server can tell they came from the app unchanged.
 */
public class Oauth {
    public static final String SECRET = "daao-shop-secret";

    /**
     * "k=v" pairs sorted by name and joined with "&" (a null value counts as ""), then
     * "&key=" + SECRET, hashed with SHA-256 as lowercase hex. The order the map holds its entries
     * in does not change the sign.
     */
    public static String getSign(Map<String, Object> params, Context context) {
        // e.g. {b=2, a=null} is signed over "a=&b=2&key=" + SECRET.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            Object value = params.get(key);
            builder.append(key).append('=').append(value == null ? "" : value);
        }
        // With no params the text starts with "&key=", because the separator is only added between
        // pairs.
        builder.append("&key=").append(SECRET);
        return Sha256.getSHA256(builder.toString());
    }
}
