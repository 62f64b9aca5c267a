package com.jaldavan.daao.model.api;

import android.app.Activity;
import android.util.Log;

import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * 网络请求的观察者：请求失败时弹出错误提示（服务端返回的信息，否则为网络错误），2 秒后关闭。
 * Only dialog is visible to subclasses, so the anonymous subclasses keep reading their enclosing
 * classes' fields and methods.
 */
public abstract class HttpObserver<T> extends DisposableObserver<T> {
    private static final String TAG = "HttpObserver";

    private Activity mActivity;
    protected MyDialog dialog;

    public HttpObserver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        // Only server-refused replies show their own text. IO, parsing and other failures get the
        // generic message.
        String message = e instanceof ApiException ? e.getMessage() : "网络错误,请稍后重试";
        // A plain HttpObserver has no dialog before its first error. HttpProcessObserver reuses
        // its loading dialog here.
        if (dialog == null) {
            dialog = new MyDialog(mActivity, DialogType.ERROR, message);
        }
        dialog.show_2second(DialogType.ERROR, message);
    }

    /**
     * Nothing to close: a plain observer shows no dialog unless an error occurs.
     */
    @Override
    public void onComplete() {
    }
}
