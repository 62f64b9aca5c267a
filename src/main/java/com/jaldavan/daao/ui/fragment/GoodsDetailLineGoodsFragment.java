/*
 * Shows a single horizontal row of goods on the goods detail page, titled by the type argument,
 * with a per-item add-to-cart action sent to GoodsPresenter. getInstance stores the goods list and
 * type in arguments and onCreate reads them back. init, run by the base onCreateView after the
 * presenter is attached, builds the GoodsDetailLineAdapter over that list. The remaining
 * IGoodsView methods do nothing or return null here.
 */
package com.jaldavan.daao.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;
import com.jaldavan.daao.ui.adapter.GoodsDetailLineAdapter;
import com.jaldavan.daao.ui.base.MVPBaseFragment;
import com.jaldavan.daao.ui.iview.IGoodsView;
import com.jaldavan.daao.ui.presenter.GoodsPresenter;

import java.util.ArrayList;
import java.util.List;

//详情页@see和购买了这条线路的用户还购买了这些描述
public class GoodsDetailLineGoodsFragment extends MVPBaseFragment<IGoodsView, GoodsPresenter> implements IGoodsView {
    private ArrayList<Goods> list;
    private String type;
    GoodsDetailLineAdapter adapter;

    @BindView(R.id.tv_line_title)
    TextView tvLineTitle;

    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, list and type stay null. getParcelableArrayList also yields null
            // when the key is absent.
            list = arguments.getParcelableArrayList("list");
            type = arguments.getString("type");
        }
    }

    @Override
    protected void init() {
        // Only the exact string "look" picks the look title. Any other value, including an empty
        // one, gets the buy title, and a null type throws NullPointerException.
        if(type.equals("look")){
            tvLineTitle.setText(R.string.look);
        }else{
            tvLineTitle.setText(R.string.buy);
        }
        adapter = new GoodsDetailLineAdapter(list, GoodsDetailLineGoodsFragment.this);
        adapter.setOnAddToCartkLinster(new GoodsDetailLineAdapter.OnAddToCartkLinster() {
            @Override
            public void addToCart(int goods_id) {
                // Adds one unit of the goods with this id.
                mPresenter.addToCartOne(goods_id,1);
            }
        });
        //横向排列的单行列表
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        // setHasFixedSize tells the RecyclerView that adapter content changes do not change its
        // own size, so it can skip a full relayout on updates.
        goodsList.setHasFixedSize(true);
        goodsList.setLayoutManager(staggeredGridLayoutManager);
        goodsList.setAdapter(adapter);
    }

    @Override
    protected int setView() {
        return R.layout.fragment_linegoods;
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return  new GoodsPresenter(getActivity(), GoodsDetailLineGoodsFragment.this);
    }

    public static GoodsDetailLineGoodsFragment getInstance(ArrayList<Goods> list, String type) {
        GoodsDetailLineGoodsFragment fragment = new GoodsDetailLineGoodsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putString("type", type);
        fragment.setArguments(args);//参数传入
        return fragment;
    }

    @Override
    public void collection(boolean collect) {

    }

    @Override
    public void setRefreshing() {

    }

    @Override
    public void collectionEnable(boolean collectionEnable) {

    }

    @Override
    public void addToCartEnable(boolean addToCartEnable) {

    }

    /**
     * Returns null because this fragment holds no GoodsAdapter; its list uses the
     * GoodsDetailLineAdapter in adapter.
     */
    @Override
    public GoodsAdapter getGoodsAdatper() {
        return null;
    }

    @Override
    public List<Goods> getGoodsList() {
        return null;
    }

    @Override
    public void notifyDataSetChanged(int index, int count) {

    }

    @Override
    public void showRandomGoods(RandomResult result) {

    }
}
