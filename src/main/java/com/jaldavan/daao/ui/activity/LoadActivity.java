/*
 * Shows a splash screen while LoadPresenter does the start-up work. The presenter calls
 * startMainView when it is done, and the page then hands over to MainActivity and closes itself.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.iview.ILoadView;
import com.jaldavan.daao.ui.presenter.LoadPresenter;

/**
 * 启动页：LoadPresenter 取 token、Banner、分类、送货地区并自动登录，完成或失败后都进入主页。
 */
public class LoadActivity extends MVPBaseActivity<ILoadView, LoadPresenter> implements ILoadView {

    @Override
    protected int setView() {
        return R.layout.activity_load;
    }

    @Override
    protected LoadPresenter createPresenter() {
        return new LoadPresenter(this);
    }

    /**
     * There is nothing to set up here, because LoadPresenter starts its work on its own.
     */
    @Override
    protected void init(Bundle saveInstance) {
    }

    @Override
    public void startMainView() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash screen from the back stack, so pressing back in the main
        // screen does not return here.
        finish();
    }
}
