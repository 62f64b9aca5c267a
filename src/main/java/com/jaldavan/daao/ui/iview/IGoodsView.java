package com.jaldavan.daao.ui.iview;

import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.ui.adapter.GoodsAdapter;

import java.util.List;

/**
 * The goods screens: the goods list, goods detail, favourites and the related goods.
 */
public interface IGoodsView {
    /**
     * Turns the add-to-cart control on or off.
     */
    void addToCartEnable(boolean enable);

    /** Shows whether the goods is a favourite. */
    void collection(boolean iscollection);

    /**
     * Turns the favourite control on or off.
     */
    void collectionEnable(boolean enable);

    GoodsAdapter getGoodsAdatper();

    List<Goods> getGoodsList();

    /**
     * Refreshes only itemCount items of the goods list, starting at positionStart.
     */
    void notifyDataSetChanged(int positionStart, int itemCount);

    /** Ends the pull-to-refresh spinner. */
    void setRefreshing();

    void showRandomGoods(RandomResult randomResult);
}
