package com.jaldavan.daao.callback;

/**
 * Hands one result back to the caller.
 */
public interface ICallBackOne<T> {
    /**
     * Called once per result.
     */
    void apply(T t);
}
