/*
 * A bare presenter for an IShippingTimeView; load is empty, so it makes no requests of its own.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;

import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.IShippingTimeView;

public class ShippingTimePresenter extends BasePresenter<IShippingTimeView> {

    public ShippingTimePresenter(Activity context) {
        super(context);
    }

    @Override
    public void load() {

    }
}
