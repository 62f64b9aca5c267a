/*
 * Holds the host Activity, an optional Fragment and the attached view for an MVP presenter, plus a
 * CompositeDisposable for its Rx subscriptions. attachView stores the view and detachView clears
 * the subscriptions before dropping it. Subclasses implement load, which the base activity calls
 * after attaching and init.
 */
package com.jaldavan.daao.ui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V> {
    protected Activity context;
    protected Fragment fragment;
    protected V iview;
    protected boolean isLoading = false;
    protected CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Activity context){
        this.context = context;
    }

    public BasePresenter(Activity context, Fragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * 绑定View对象
     * @param view
     */
    public void attachView(V view){
        this.iview = view;
    }

    protected V getView(){
        return iview;
    }

    /**
     * 解除View对象
     */
    public void detachView(){
        // clear disposes every held subscription but keeps the composite usable, so a later
        // attachView can add new ones.
        disposables.clear();

        if(iview != null){
            iview = null;
        }
    }

    /**
     * 该方法只执行一次，当用于调用restFul api的方法写于此处
     */
    abstract public void load();

    public Fragment getFragment(){
       return fragment;
    }

    public CompositeDisposable getDisposables(){
        return disposables;
    }
}
