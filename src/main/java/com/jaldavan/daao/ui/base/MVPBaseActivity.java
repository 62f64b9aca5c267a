/*
 * Base activity for MVP screens. onCreate inflates the subclass layout, binds ButterKnife views,
 * creates and attaches a presenter, then runs the subclass init and then the presenter's load.
 * onDestroy detaches the presenter and unbinds the views. Touch dispatch hides the soft keyboard
 * when a touch goes down outside the focused EditText.
 */
package com.jaldavan.daao.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

abstract public class MVPBaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    protected MVPBaseActivity context;
    protected T mPresenter;
    Unbinder unbinder;

    /**
     *
     * @return the layout id setView
     */
    protected abstract int setView();

    /**
     * this method setPresenter,if has presenter .should be override
     * @return presenter extends BasePresenter
     */
    protected abstract T createPresenter();

    /**
     * this method  init data uiComponetns
     */
    protected abstract void init(Bundle saveInstance);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setView());
        //init context
        context = this;
        // init ButterKnife
        unbinder = ButterKnife.bind(this);
        //init presenter
        if (createPresenter() != null) {
            // createPresenter runs once for the null test and again here, so a non-null result
            // builds two presenters and only this second one is attached.
            mPresenter = createPresenter();
            mPresenter.attachView((V) this);
        }
        // init runs after attachView so subclasses can use mPresenter, and load runs after init so
        // the views it fills are already set up.
        init(savedInstanceState);

        if(mPresenter != null){
            mPresenter.load();
        }
    }


    //重写Activity的dispatchTouchEvent方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if(isShouldHideInput(v,ev)){
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager != null){
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 事件了
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        // Non-down events go to the window first and reach onTouchEvent only when no view consumed
        // them.
        return onTouchEvent(ev);

    }
    /**
     * 判定当前是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if(v !=null && (v instanceof EditText)) {
            int[] leftTop = {0,0};
            //获取当前View的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top  = leftTop[1];

            int bottom = top +v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside. With the EditText at left 100, top 200, 300 wide and 50
            // high, right is 400 and bottom 250, so a touch at (150, 220) returns false and one at
            // (100, 220) returns true.
            return !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mPresenter != null) mPresenter.detachView();

        if(unbinder != null) unbinder.unbind();
    }
}
