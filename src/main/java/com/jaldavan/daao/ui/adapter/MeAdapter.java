/*
 * Holders are created per view type and look up only the views their layout holds, and
 * onBindViewHolder fills exactly those fields. Both therefore have to follow the same SettingType
 * branches. Click behaviour comes from the Setting objects, which carry the listeners for the
 * header, nickname, cart, row and logout views. A single BadgeView owned by the adapter is
 * attached to the cart icon when a header holder is created, and it takes its count from
 * shopping_cart_item_count each time the header row is bound.
 */
package com.jaldavan.daao.ui.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Setting;
import com.jaldavan.daao.model.entities.SettingType;
import com.jaldavan.daao.ui.activity.CouponWebActivity;
import com.jaldavan.daao.ui.activity.LoginActivity;
import com.jaldavan.daao.ui.activity.MainActivity;
import com.jaldavan.daao.ui.views.BadgeView;
import com.jaldavan.daao.util.GlideCircleTransform;

import java.util.List;

/**
 * Builds the "me" screen from a list of Setting rows. Each Setting's getType() selects the layout:
 * EMPTY is a spacer, HEADER the header, NORMAL a settings entry and LOGIN the logout button.
 */
public class MeAdapter extends RecyclerView.Adapter<MeAdapter.MeViewHolder> {

    private Fragment fragment;
    /**
     * The adapter has one badge, and every header holder that gets created calls setTargetView on
     * this same instance.
     */
    BadgeView badgeView;
    private View itemview;
    /**
     * type and setting are scratch fields that each bind rewrites, so they are meaningful only
     * inside onBindViewHolder.
     */
    private int type;
    private Setting setting;
    /**
     * Starts at 0, and the setter only stores the number; the header bind is what passes it to the
     * badge.
     */
    private int shopping_cart_item_count = 0;

    public void set_shopping_cart_item_count(int shopping_cart_item_count) {
        this.shopping_cart_item_count = shopping_cart_item_count;
    }

    private List<Setting> list;//列表

    public MeAdapter(Fragment fragment, List<Setting> list) {
        this.fragment = fragment;
        this.list = list;
        // Needs the fragment to be attached when the adapter is built, because the badge is
        // created from its activity.
        badgeView = new BadgeView(fragment.getActivity());
    }


    @Override
    public int getItemViewType(final int position) {

        // The view type is taken straight from the data, so a Setting type outside SettingType gets
        // no matching layout.
        return list.get(position).getType();
    }

    @Override
    public MeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SettingType.EMPTY) {
            itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_empty, parent, false);
        } else if (viewType == SettingType.HEADER) {
            itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_head, parent, false);
        } else if (viewType == SettingType.NORMAL) {
            itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_settings, parent, false);
        } else if (viewType == SettingType.LOGIN) {
            itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_loginout, parent, false);
        }

        // The viewType is passed on so that the holder looks up only ids that exist in the layout
        // just inflated.
        return new MeViewHolder(itemview, viewType);
    }

    @Override
    public void onBindViewHolder(MeViewHolder holder, int position) {


        type = getItemViewType(position);
        setting = list.get(position);
        if (type == SettingType.EMPTY) {

        } else if (type == SettingType.HEADER) {

            // An empty nickname clears the text, so an earlier bind's name does not stay.
            if (!setting.getUser_nickname().isEmpty()) {
                holder.setting_text.setText(setting.getUser_nickname());
            } else {
                holder.setting_text.setText("");
            }

            // Casts the host to MainActivity to read its showCoupon flag, so this adapter works
            // only in a fragment hosted by MainActivity. GONE also removes the icon from the
            // layout.
            holder.ivCoupon.setVisibility(((MainActivity)fragment.getActivity()).showCoupon?View.VISIBLE:View.GONE);

            // The default head is loaded first, so the header shows it when there is no picture
            // URL and while a URL is still loading.
            Glide.with(fragment).load(R.drawable.default_head).transform(new GlideCircleTransform(fragment.getContext())).into(holder.header);
            // getUser_header must not be null. An empty value skips the load and keeps the default
            // head.
            if (setting.getUser_header().length() > 0) {
                Glide.with(fragment)
                        .load(setting.getUser_header())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // On a failed load the default head is loaded again into the same
                                // ImageView, so a broken URL ends on the default picture.
                                Glide.with(fragment).load(R.drawable.default_head).transform(new GlideCircleTransform(fragment.getContext())).into(holder.header);
                                // Returning false means the event is not consumed here, so Glide's
                                // own handling still runs. onResourceReady does the same, so the
                                // loaded picture is set normally.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .transform(new GlideCircleTransform(fragment.getContext())).into(holder.header);
            }
            // A Setting that carries no listener passes null here, which leaves that view with no
            // click action.
            holder.header.setOnClickListener(setting.getOnHeaderClickListener());
            holder.setting_text.setOnClickListener(setting.getOnNickNameClickListenter());
            holder.shopping_cart.setOnClickListener(setting.getOnShoppingCartClickListener());
            // Runs on every header bind, which is how a new count from
            // set_shopping_cart_item_count becomes visible.
            badgeView.setBadgeCount(shopping_cart_item_count);
        } else if (type == SettingType.NORMAL) {
            holder.setting_text.setText(setting.getSetting_text());
            Glide.with(fragment).load(setting.getSetting_icon()).into(holder.setting_icon);

            holder.itemView.setOnClickListener(setting.getOnSettingItemClickListener());


        } else if (type == SettingType.LOGIN) {
            holder.btn_loginout.setOnClickListener(setting.getOnLoginoutClickListener());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MeViewHolder extends RecyclerView.ViewHolder {

        TextView setting_text;
        ImageView setting_icon;
        ImageView header;
        ImageView shopping_cart;
        LinearLayout btn_loginout;
        ImageView ivCoupon;

        public MeViewHolder(View view, int viewType) {
            super(view);

            // EMPTY holders look up no views, so all their fields stay null.
            if (viewType == SettingType.EMPTY) {

            } else if (viewType == SettingType.HEADER) {
                shopping_cart = view.findViewById(R.id.me_header_shoppingcart);
                setting_text = view.findViewById(R.id.me_nickname);
                header = view.findViewById(R.id.me_userheader);
                // Attaches the adapter's single badge to this header's cart icon. The count itself
                // is set in onBindViewHolder.
                badgeView.setTargetView(shopping_cart);

                ivCoupon = view.findViewById(R.id.ivCoupon);
                ivCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取代金券链接
                        if(LoginActivity.checkLoginTo(fragment.getActivity())){
                            // The coupon page opens only when LoginActivity.checkLoginTo returns
                            // true for the current activity.
                            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), CouponWebActivity.class));
                        }
                    }
                });

            } else if (viewType == SettingType.NORMAL) {
                setting_text = view.findViewById(R.id.setting_item_text);
                setting_icon = view.findViewById(R.id.setting_item_icon);

            } else if (viewType == SettingType.LOGIN) {
                btn_loginout = view.findViewById(R.id.btn_loginout);
            }


        }

    }

}
