/*
 * Shows coupons in a RecyclerView with an optional trailing footer row that reports loading, end
 * or empty state. The footer flag drives getItemCount, getItemViewType and the notify calls in
 * showFooter and hideFooter. onCreateViewHolder picks the coupon or footer layout by type, and
 * onBindViewHolder fills either the footer text or the coupon fields. Tapping a coupon row passes
 * its Coupon to the IClick given to setIClick, looked up by the position the holder stored at bind
 * time.
 */
package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Coupon;
import com.jaldavan.daao.util.PromoteUtil;
import com.jaldavan.daao.util.TwoNumber;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * 正在加载中
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 已加载到底部
     */
    public static final int STATUS_END = 2;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Optional; taps are ignored while it is null.
     */
    protected IClick couponLinster;//使用点击回调
    protected View view;
    protected Activity activity;
    protected List<Coupon> list;
    private Coupon coupon;

    private boolean showFooter =false;


    private int status;

    public CouponAdapter(List<Coupon> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setIClick(IClick linster){
        this.couponLinster=linster;
    }
    public boolean isShowFooter() {
        return showFooter;
    }

    public void hideFooter() {
        if (isShowFooter()) {
            // Cleared first so getItemCount() returns list.size(), exactly where the footer sat.
            showFooter = false;
            //尾部位于列表数据之后
            notifyItemRangeRemoved(getItemCount(), 1);
        }
    }

    public void showFooter(int status) {
        if (!showFooter) {
            showFooter = true;
            // With the flag already set, getItemCount()-1 is list.size(), the slot the footer
            // takes; 10 coupons insert it at 10.
            notifyItemRangeInserted(getItemCount() - 1 >= 0 ? getItemCount() - 1 : 0, 1);
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
        this.status = status;
    }
    @Override
    public int getItemViewType(int position) {
        if (showFooter) {//有添加尾部才处理
            // With 10 coupons plus the footer the count is 11, so only position 10 is the footer.
            if (position == getItemCount() - 1) {//最后一个且有显示尾部
                return TYPE_FOOTER;//尾部类型
            }
        }
        return TYPE_NORMAL;//其它都显示正常
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        }else if (viewType==TYPE_FOOTER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last, parent, false);
        }

        // The type goes into the holder, which chooses between ButterKnife binding and the
        // footer's single text view.
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {//尾部
            // The footer reuses couponName as its text view; STATUS_END shows the empty text for
            // an empty list and the end text otherwise, and any other status, including the
            // initial 0, shows loading.
            holder.couponName.setText(status == STATUS_END ? (list.size() == 0 ? R.string.item_empty_goods : R.string.item_last) : R.string.item_loading);
        } else {
            coupon=list.get(position);
            // Kept for the click listener, which looks the coupon up in list by this index.
            holder.position=position;
            holder.couponAmount.setText(TwoNumber.toString(coupon.getAmount()));//红包金额
            // Coupons whose end time is later than PromoteUtil.getNowTime() get the normal
            // background; all others get the grey one.
            holder.couponBg.setImageResource(coupon.getEnd_time()>PromoteUtil.getNowTime()? R.drawable.coupon:R.drawable.coupon_grey);//红包背景
            holder.couponName.setText(coupon.getName());//红包名称
            holder.couponMinAmount.setText(coupon.getLabel_min());//红包最小金额
            holder.couponType.setText(coupon.getLabel_category());
            holder.couponTime.setText(coupon.getLabel_time());

            //使用者标签
            holder.couponUser.setVisibility(StringUtils.isEmpty(coupon.getLabel_user())? View.GONE:View.VISIBLE);
            holder.couponUser.setText(coupon.getLabel_user());




        }
    }

    @Override
    public int getItemCount() {
        //当显示尾部时多返回一条数据当作尾部显示
        // 比如：你原有的数据有10条，但是你有显示尾部，所以在这里要返回11条，多一条当作尾部显示
        return isShowFooter() ?	list.size() + 1 :list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coupon_bg)
        ImageView couponBg;
        @BindView(R.id.coupon_name)
        TextView couponName;
        @BindView(R.id.coupon_min_amount)
        TextView couponMinAmount;
        @BindView(R.id.coupon_type)
        TextView couponType;
        @BindView(R.id.coupon_time)
        TextView couponTime;
        @BindView(R.id.coupon_amount)
        TextView couponAmount;
        @BindView(R.id.coupon_user)
        TextView couponUser;

        int position=0;//当前处于第几个
        public ViewHolder(View view,int viewType) {
            super(view);
            if (viewType==TYPE_FOOTER){
                // Footer holders bind no ButterKnife fields and get no click listener; only
                // couponName is set.
                couponName=view.findViewById(R.id.footer_text);
            }else {
                //如果是普通类型才进行绑定点击事件
                ButterKnife.bind(this, view);
                //优惠券点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (couponLinster!=null){
                            // The listener is read at click time, so one set after the rows were
                            // created still receives taps.
                            couponLinster.OnClick(list.get(position));
                        }
                    }
                });
            }
        }
    }

    //点击回调
    public interface IClick{
        public void OnClick(Coupon coupon);
    }
}
