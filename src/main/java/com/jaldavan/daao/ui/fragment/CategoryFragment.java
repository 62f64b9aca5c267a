/*
 * Category screen with a left and a right RecyclerView, both driven by CategoryPresenter through
 * the ICategoryView getters and scroll methods. getInstance packs the starting cat_id and the
 * fromgoods flag into arguments, and onCreate reads them back. init, run from the base
 * onCreateView after the presenter is attached, hands them to the presenter before setting up the
 * lists. reload re-selects a category and reloads the data against the hosting GoodsActivity.
 */
package com.jaldavan.daao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.activity.GoodsActivity;
import com.jaldavan.daao.ui.base.MVPBaseFragment;
import com.jaldavan.daao.ui.iview.ICategoryView;
import com.jaldavan.daao.ui.presenter.CategoryPresenter;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;

public class CategoryFragment extends MVPBaseFragment<ICategoryView, CategoryPresenter> implements ICategoryView {
    @BindView(R.id.rv_left_menu)
    RecyclerView rvLeftMenu;

    @BindView(R.id.rv_right_menu)
    RecyclerView rvRightMenu;

    boolean fromgoods;
    protected int cat_id = 0;
    protected boolean setSelected = false;

    public static CategoryFragment getInstance(int cat_id, boolean fromgoods) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("cat_id", cat_id);
        args.putBoolean("fromgoods", fromgoods);
        fragment.setArguments(args);//参数传入
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cat_id = bundle.getInt("cat_id");
            fromgoods = bundle.getBoolean("fromgoods");
            // setSelected becomes true whenever arguments exist, even when cat_id is 0, so a
            // fragment built by getInstance always passes true to setSeleted.
            setSelected = true;
        }
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter(getActivity(), this);
    }

    @Override
    protected int setView() {
        return R.layout.fragment_category;
    }

    public void reload(int cat_id) {
        mPresenter.setSeleted(cat_id, setSelected);
        // reload always passes true and casts the host to GoodsActivity, so it may only be called
        // while this fragment sits in a GoodsActivity, or the cast throws ClassCastException.
        mPresenter.loadData(true, (GoodsActivity)getActivity());
    }

    @Override
    protected void init() {

        if (mPresenter != null) mPresenter.setSeleted(cat_id, setSelected);
        // The GoodsActivity cast is made only when fromgoods is true. Otherwise null goes in its
        // place.
        mPresenter.loadData(fromgoods, fromgoods ? (GoodsActivity)getActivity() : null);

        rvLeftMenu.setHasFixedSize(true);
        rvLeftMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayout.VERTICAL);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_left_category_bg));
        rvLeftMenu.addItemDecoration(myDividerItemDecoration);

        rvRightMenu.setHasFixedSize(true);
        rvRightMenu.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public RecyclerView getLeftMenu() {
        return this.rvLeftMenu;
    }

    @Override
    public RecyclerView getRightMenu() {
        return this.rvRightMenu;
    }

    @Override
    public void leftScrollToPosition(int position) {
        rvLeftMenu.scrollToPosition(position);
    }

    @Override
    public void rightScrollToPosition(int position) {
        rvRightMenu.scrollToPosition(position);
    }
}
