/*
 * Drives the swipeable shopping-cart list. Position 0 is a header and the last position is a
 * footer, and the entries in between are bound from list by the same index. So list must hold
 * placeholder entries at its first and last slots. Header and footer text comes from Realm on an
 * I/O scheduler. The header works out the free-shipping shortfall and also stores the shipping fee
 * in the shared ShoppingCartTool. Goods rows show price, stock and sale state. Tapping a goods row
 * toggles its selection through the fragment, and tapping the quantity opens GoodsNumberActivity.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.CartGoodsSelResult;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartTool;
import com.jaldavan.daao.ui.activity.GoodsNumberActivity;
import com.jaldavan.daao.ui.fragment.ShoppingcartFragment;
import com.jaldavan.daao.util.SchedulersCompat;
import com.jaldavan.daao.util.TwoNumber;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.List;

/**
 * Des:购物车适配器
 */

public class ShoppingCartAdapter extends SwipeMenuAdapter<ShoppingCartAdapter.ShoppingCartViewHolder> {
    protected ShoppingcartFragment fragment;
    protected List<ShoppingCart> list;
    protected List<ShippingCofing> shippings;
    protected ShoppingCart shoppingCart;
    protected InputMethodManager imm;
    protected ShoppingCartTool tool;
    /**
     * Goods total set from outside and read by the header when it computes the free-shipping
     * shortfall. It must be updated before the header is bound.
     */
    public float goodsAmout = 0;
    public boolean hasTejia = false;
    /**
     * Passed unchanged to GoodsNumberActivity so that the quantity page knows which screen opened
     * it.
     */
    protected String initFrom;

    @Override
    public int getItemViewType(int position) {
        // With a single entry, position 0 is both first and last, and the header check wins. With
        // two entries there are no goods rows.
        if (position == 0) {
            return HEADER;
        } else if (position == getItemCount() - 1) {
            return FOOTER;
        }
        return NORMAL;
    }

    public ShoppingCartAdapter(ShoppingcartFragment fragment, ShoppingCartTool tool, List<ShoppingCart> list, List<ShippingCofing> shippings, String initFrom) {
        this.fragment = fragment;
        this.tool = tool;
        this.list = list;
        this.shippings = shippings;
        this.initFrom = initFrom;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_head, parent, false);
            case NORMAL:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_normal, parent, false);
            case FOOTER:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_foot, parent, false);
            default:
                // Unknown view types fall back to the normal goods layout.
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_normal, parent, false);

        }
    }

    @Override
    public ShoppingCartViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // viewType is passed on so the holder only looks up the views that its layout has.
        return new ShoppingCartViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(ShoppingCartViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER:
                // The header text is computed off the main thread on every bind, so each rebind
                // also rewrites the shipping amount in tool.
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                // A Realm instance is opened inside the subscription on the worker
                                // thread and closed after emitting.
                                Realm realm = Realm.getDefaultInstance();
                                // Looks up the free-shipping threshold from the shipping config
                                // row with shipping_area_id 5.
                                ShippingCofing shippingCofing = realm.where(ShippingCofing.class)
                                        .equalTo("shipping_area_id", 5).findFirst();
                                int free_money;
                                if (shippingCofing != null && shippingCofing.isLoaded() && shippingCofing.isValid()) {
                                    free_money = shippingCofing.getFree_money();
                                } else {
                                    free_money = 0;
                                }
                                // Example: with a threshold of 50 and goodsAmout 32.5, diff is
                                // 17.5, so the base fee is charged and the message asks for 17.5
                                // more. With goodsAmout 60, diff is -10 and is clamped to 0.
                                float diff = free_money - goodsAmout;
                                if (!(diff > 0)) {
                                    diff = 0;
                                }
                                float shippingFee = 0;
                                // The base fee is read only when diff is positive. With no config
                                // row free_money is 0, so for a non-negative goodsAmout diff
                                // becomes 0 and getBase_fee is never reached.
                                if (diff != 0) {
                                    shippingFee = shippingCofing.getBase_fee();
                                }
                                // Stores the computed fee in the shared tool, either 0 or the base
                                // fee, so other users of tool see the same shipping amount as the
                                // header.
                                tool.setShippingAmount(shippingFee);
                                String message = "特价商品不计入\"满" + free_money + "免运费\"金额\n";
                                if (diff == 0) {
                                    message += "您已满足包邮条件，可享受免费送货上门。";
                                } else {
                                    message += "您还需要添加$" + TwoNumber.toString(diff) + "商品，即可免运费。";
                                }
                                e.onNext(message);
                                e.onComplete();
                                realm.close();
                            }
                        })
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Writes the emitted message into the header view of the holder
                                // captured at bind time.
                                holder.shopping_cart_item_address.setText(s);
                            }
                        });
                break;
            case NORMAL:
                // Goods rows read list by adapter position, which includes the header slot at
                // index 0.
                shoppingCart = list.get(position);
                Glide.with(fragment).load(shoppingCart.getGoods_thumb()).placeholder(R.drawable.default_goods).error(R.drawable.default_goods).into(holder.shopping_cart_item_goodsimage);
                holder.shopping_cart_item_goodsname.setText(shoppingCart.getGoods_name());

                // Concatenating with "" turns the int quantity into text.
                holder.shopping_cart_item_goodsnum.setText("" + shoppingCart.getBuy_number());
                // The per-unit price line is shown only when more than one unit is bought, and
                // hidden again for recycled holders.
                if (shoppingCart.getBuy_number() > 1) {
                    holder.shopping_cart_item_goodsprice_one.setText(String.format(fragment.getActivity().getResources().getString(R.string.item_price), tool.get2Num(shoppingCart.getShop_price())));
                    holder.shopping_cart_item_goodsprice_one.setVisibility(View.VISIBLE);
                } else {
                    holder.shopping_cart_item_goodsprice_one.setVisibility(View.GONE);
                }
                // The line total uses the promote price when checkIsPromote is true. For example,
                // 2.5 × 3 gives 7.5, which tool.get2Num formats.
                if (shoppingCart.checkIsPromote()) {
                    holder.lblSale.setVisibility(View.VISIBLE);
                    holder.shopping_cart_item_goodsprice.setText("$" + tool.get2Num(shoppingCart.getPromote_price() * shoppingCart.getBuy_number()));
                } else {
                    holder.lblSale.setVisibility(View.GONE);
                    holder.shopping_cart_item_goodsprice.setText("$" + tool.get2Num(shoppingCart.getShop_price() * shoppingCart.getBuy_number()));
                }
                holder.lblClearance.setVisibility(shoppingCart.getIs_fixed_point() == 1 ? View.VISIBLE : View.GONE);
                // The check icon's enabled state mirrors sel_state == 1, and the click toggle
                // later reads it back as the current selection.
                holder.shopping_cart_item_check.setEnabled(shoppingCart.getSel_state() == 1);
                // Shows the not-enough notice when the bought quantity is above the stock in
                // goods_number.
                holder.shopping_cart_item_notenough.setVisibility(shoppingCart.getBuy_number() > shoppingCart.getGoods_number() ? View.VISIBLE : View.GONE);
                // Marks the row when the goods is off sale or cannot be sold alone.
                holder.shopping_cart_item_down.setVisibility((shoppingCart.getIs_on_sale() == 0 || shoppingCart.getIs_alone_sale() == 0) ? View.VISIBLE : View.GONE);
                // Stores the bound position, which the quantity and row click listeners use to
                // find the entry.
                holder.position = position;

                break;

            case FOOTER:
                // A stored Config supplies the cut-off time for the same-day delivery notice.
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                Realm realm = Realm.getDefaultInstance();
                                Config config = realm.where(Config.class).findFirst();
                                // With no Config stored yet the footer keeps its text.
                                if (config != null) {
                                    String message = config.getOrder_time() + "前下单，预计今日送达";
                                    e.onNext(message);
                                }
                                e.onComplete();
                                realm.close();
                            }
                        })
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                holder.cart_to_settle_accounts.setText(s);
                            }
                        });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static final int HEADER = 1;
    public static final int NORMAL = 2;
    public static final int FOOTER = 3;

    class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        ImageView shopping_cart_item_goodsimage;
        TextView shopping_cart_item_goodsname;
        TextView shopping_cart_item_goodsprice;
        TextView shopping_cart_item_goodsnum;
        TextView shopping_cart_item_goodsprice_one;
        TextView shopping_cart_item_notenough;
        TextView shopping_cart_item_down;
        ImageView shopping_cart_item_check;
        TextView shopping_cart_item_address;
        TextView cart_to_settle_accounts, lblClearance, lblSale;
        int position;

        public ShoppingCartViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case HEADER:
                    shopping_cart_item_address = itemView.findViewById(R.id.shopping_cart_item_address);
                    break;
                case NORMAL:
                    shopping_cart_item_goodsimage = itemView.findViewById(R.id.shopping_cart_item_goodsimage);
                    shopping_cart_item_goodsname = itemView.findViewById(R.id.shopping_cart_item_goodsname);
                    shopping_cart_item_goodsprice = itemView.findViewById(R.id.shopping_cart_item_goodsprice);
                    shopping_cart_item_goodsnum = itemView.findViewById(R.id.shopping_cart_item_goodsnum);
                    shopping_cart_item_goodsprice_one = itemView.findViewById(R.id.shopping_cart_item_goodsprice_one);
                    shopping_cart_item_notenough = itemView.findViewById(R.id.shopping_cart_item_notenough);
                    shopping_cart_item_down = itemView.findViewById(R.id.shopping_cart_item_down);
                    shopping_cart_item_check = itemView.findViewById(R.id.shopping_cart_item_check);
                    lblClearance = itemView.findViewById(R.id.lblClearance);
                    lblSale = itemView.findViewById(R.id.lblSale);

                    // Inside the holder, position means the holder's own field, so this listener
                    // reads the quantity of the row last bound.
                    shopping_cart_item_goodsnum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开数量选择页
                            GoodsNumberActivity.Start(fragment.getActivity(), initFrom, "" + list.get(position).getBuy_number(), ShoppingCartViewHolder.this.position);
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the opposite of the current selection: 0 when the check is
                            // enabled, 1 when it is not. The result comes back asynchronously
                            // through the fragment.
                            fragment.cart_goods_sel(list.get(position).getGoods_id(), shopping_cart_item_check.isEnabled() ? 0 : 1, new ICallBackOne<CartGoodsSelResult>() {
                                @Override
                                public void apply(CartGoodsSelResult result) {
                                    Logger.d(result.getSel_state());
                                    // Stores the server's sel_state in the list entry at the
                                    // holder's current position, so the next bind draws the check
                                    // to match.
                                    list.get(ShoppingCartViewHolder.this.position).setSel_state(result.getSel_state());
                                    // Asks the fragment to refresh the footer area after the
                                    // selection changes.
                                    fragment.getFooter();
                                }
                            });
                        }
                    });
                    break;
                case FOOTER:
                    cart_to_settle_accounts = itemView.findViewById(R.id.cart_to_settle_accounts);
                    break;
            }


        }


    }
}
