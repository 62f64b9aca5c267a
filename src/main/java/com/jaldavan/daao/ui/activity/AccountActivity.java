/*
 * Account screen: MVPBaseActivity takes its layout from setView and its presenter from
 * createPresenter, and init adds no setup of its own.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.iview.IAccountView;
import com.jaldavan.daao.ui.presenter.AccountPresenter;

public class AccountActivity extends MVPBaseActivity<IAccountView,AccountPresenter>
        implements IAccountView {

    /**
     * Launches this screen from the given activity with an intent that carries no extras.
     */
    public static void start(Activity from){
        from.startActivity(new Intent(from,AccountActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected int setView() {
        return R.layout.activity_account;
    }
}
