/*
 * Pairs an int code with an untyped params object. The no-argument form yields code 0 and null
 * params.
 */
package com.jaldavan.daao.rxbus.events;

public class ShowCartEvent {

    private int code;
    private Object params;

    public ShowCartEvent() {
        code = 0;
    }

    public ShowCartEvent(int code, Object params) {
        this.code = code;
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public Object getParams() {
        return params;
    }

}
