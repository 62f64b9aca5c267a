package com.jaldavan.daao.callback;

import com.jaldavan.daao.ui.views.MyDialog;

/**
 * Hands a result back together with the dialog of the request, so the caller can change or close
 * it.
 */
public interface ICallBackDialog<T> {
    /**
     * dialog is the one the request showed, so the callback can reuse it or dismiss it.
     */
    void apply(T value, MyDialog dialog);
}
