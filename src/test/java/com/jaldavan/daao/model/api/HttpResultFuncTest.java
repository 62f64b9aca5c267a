/*
 * Plain JVM tests with no Android runtime. Gson parses a JSON reply into HttpResult, and
 * HttpResultFunc must return the data when code is 0 and otherwise throw ApiException with the
 * code and msg.
 */
package com.jaldavan.daao.model.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldavan.daao.model.entities.TokenResult;

import org.junit.Test;

import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class HttpResultFuncTest {
    /**
     * The TypeToken keeps the generic argument, so Gson fills data as a TokenResult rather than a
     * map.
     */
    private static final Type TOKEN = new TypeToken<HttpResult<TokenResult>>() {
    }.getType();

    private static HttpResult<TokenResult> reply(String json) {
        return new Gson().fromJson(json, TOKEN);
    }

    @Test
    public void codeZeroGivesTheData() throws Exception {
        TokenResult result = new HttpResultFunc<TokenResult>().apply(reply("{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"t1\"}}"));
        assertEquals("t1", result.getToken());
    }

    @Test
    public void otherCodeThrowsApiExceptionWithCodeAndMessage() throws Exception {
        try {
            new HttpResultFunc<TokenResult>().apply(reply("{\"code\":401,\"msg\":\"签名错误\",\"data\":null}"));
            // Reached only if apply returns without throwing.
            fail();
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
            assertEquals("签名错误", e.getMessage());
        }
    }
}
