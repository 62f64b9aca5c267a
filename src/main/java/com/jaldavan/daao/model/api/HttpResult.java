package com.jaldavan.daao.model.api;

/**
 * The envelope of every shop server reply: {"code":0,"msg":"","data":{...}}; code 0 means success
 * and data holds the result, otherwise msg tells what went wrong.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    /**
     * Filled from JSON by field name, not by setters. Meaningful only when code is 0.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
