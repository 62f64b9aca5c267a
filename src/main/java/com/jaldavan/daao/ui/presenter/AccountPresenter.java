/*
 * Presenter for an IAccountView screen bound to an MVPBaseActivity; its load step is empty, so it
 * keeps no state and sends no requests.
 */
package com.jaldavan.daao.ui.presenter;

import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.iview.IAccountView;

public class AccountPresenter extends BasePresenter<IAccountView> {

    public AccountPresenter(MVPBaseActivity activity) {
        super(activity);
    }

    @Override
    public void load() {

    }
}
