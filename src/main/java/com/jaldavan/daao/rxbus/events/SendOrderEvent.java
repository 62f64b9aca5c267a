/*
 * Public mutable flags and a coin string. coin starts empty rather than null, and only close can
 * be set by a constructor.
 */
package com.jaldavan.daao.rxbus.events;

public class SendOrderEvent {
    public boolean close = false;
    public boolean show = false;
    public String coin = "";

    public SendOrderEvent() {

    }
    public SendOrderEvent(boolean close) {
        this.close = close;
    }
}
