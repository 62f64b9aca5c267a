/*
 * Presenter for the me screen, built with both an activity and a fragment; its load() is empty, so
 * it starts no requests.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IMeView;

public class MePresenter extends BasePresenter<IMeView> {

    public MePresenter(Activity context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void load() {

    }
}
