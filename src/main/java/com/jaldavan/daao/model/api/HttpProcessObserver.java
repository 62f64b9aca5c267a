/*
 * The loading dialog made in the constructor is the same one HttpObserver.onError reuses, since it
 * only builds a dialog when none exists, so an error replaces the loading text in place.
 */
package com.jaldavan.daao.model.api;

import android.app.Activity;

import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;

/**
 * 带"加载中"提示框的请求观察者：订阅时显示，失败时显示错误信息，完成时关闭（已安排定时关闭的除外）。
 */
public abstract class HttpProcessObserver<T> extends HttpObserver<T> {

    public HttpProcessObserver(Activity activity) {
        super(activity);
        // Set before any callback runs, so onStart and onComplete never see a null dialog.
        dialog = new MyDialog(activity, DialogType.LODDING, "加载中...");
    }

    @Override
    protected void onStart() {
        dialog.show();
    }

    @Override
    public void onComplete() {
        if (!dialog.isDismissPending()) {
            dialog.dismiss();
        }
    }
}
