package com.jaldavan.daao.model.api;

/**
 * A reply the server refused: getCode() is its code (3 on a WeChat login whose account has no
 * phone bound yet), getMessage() its message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        // code is never 0 when built by HttpResultFunc. message is the reply's msg as sent and may
        // be null.
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
