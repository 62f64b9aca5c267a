/*
 * Public mutable number, position and initFrom, all filled by the single constructor.
 */
package com.jaldavan.daao.rxbus.events;

public class UpdateNumberEvent {
    public int number, position;
    public String initFrom;

    public UpdateNumberEvent(int number, int position, String initFrom) {
        this.number = number;
        this.position = position;
        this.initFrom = initFrom;
    }
}
