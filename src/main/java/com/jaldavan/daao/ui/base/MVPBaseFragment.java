package com.jaldavan.daao.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class MVPBaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    protected T mPresenter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        // init ButterKnife
        unbinder = ButterKnife.bind(this, view);
        //init presenter
        if (createPresenter() != null) {
            // createPresenter runs twice here; only the second instance is attached and
            // loaded. A presenter from an earlier view of this fragment is detached first.
            if (mPresenter != null) mPresenter.detachView();
            mPresenter = createPresenter();
            mPresenter.attachView((V) this);
        }
        // init runs before load, so the views it configures already exist when load fills them.
        init();

        if(mPresenter != null){
            mPresenter.load();
        }
        return view;
    }

    protected abstract T createPresenter();

    protected abstract void init();

    protected abstract int setView();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching happens in onDestroy, not onDestroyView, so the presenter keeps its view
        // reference across a view teardown.
        if(mPresenter != null) mPresenter.detachView();

        if(unbinder != null) unbinder.unbind();
    }
}
