package com.jaldavan.daao.model.api;

import io.reactivex.functions.Function;

/**
 * Unwraps a server reply: its data on code 0, otherwise an ApiException with the reply's code and
 * message, which reaches the subscriber's onError.
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> result) throws Exception {
        // Any non-zero code counts as failure, including positive codes such as 3.
        if (result.getCode() != 0) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        // A null data on code 0 makes RxJava's map throw NullPointerException. That reaches
        // onError and shows the network error text.
        return result.getData();
    }
}
