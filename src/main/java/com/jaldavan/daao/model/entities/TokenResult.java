package com.jaldavan.daao.model.entities;

/**
 * The session token the server hands out at start-up.
 */
public class TokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
