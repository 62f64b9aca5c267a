/*
 * Checks that Oauth.getSign turns a parameter map into a fixed hex digest that depends on the keys
 * and values but not on the order the map was filled in.
 */
package com.jaldavan.daao.util;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class OauthTest {

    @Test
    public void signDependsOnValuesNotOnOrder() {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("user_id", 1);
        a.put("page", 2);
        a.put("platform", "android");
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("platform", "android");
        b.put("page", 2);
        b.put("user_id", 1);

        // SHA-256 of "page=2&platform=android&user_id=1&key=daao-shop-secret", as the server computes it
        assertEquals("dbd4f8e01e62aefbaafc3b65038818f850234c22247b63687dba12e465ea4ac1", Oauth.getSign(a, null));
        // Maps a and b hold the same three pairs in opposite insertion order, so equal signs show
        // getSign does not follow the map's iteration order.
        assertEquals(Oauth.getSign(a, null), Oauth.getSign(b, null));
        // Now only one value differs (page 2 against 3), so the signs must differ.
        b.put("page", 3);
        assertNotEquals(Oauth.getSign(a, null), Oauth.getSign(b, null));
    }
}
