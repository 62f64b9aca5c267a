/*
 * Builds the goods detail description page in onCreateView. It inflates fragment_desc, colors the
 * tail of the goods_detail_songda string and fills two free-delivery lines from ShippingCofing
 * rows read synchronously from the default Realm.
 */
package com.jaldavan.daao.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingCofing;

import io.realm.Realm;

//详情页描述
public class GoodsDetailDescFragment extends Fragment {

    //产品描述页尾部免邮提示语
    @BindView(R.id.goods_detail_songda)
    TextView goods_detail_songda;
    @BindView(R.id.mian_you_tv1)
    TextView MianYouTv1;
    @BindView(R.id.mian_you_tv2)
    TextView MianYouTv2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desc, container, false);
        ButterKnife.bind(this,view);
        String song = getResources().getString(R.string.goods_detail_songda);
        SpannableString spannableString = new SpannableString(song);
        // The color runs from character 17 to the end, so the string resource must be at least 17
        // characters long or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.goods_detail_tab_text_color)), 17, song.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        goods_detail_songda.setText(spannableString);

        // The default Realm instance is opened here and closed once both rows are read.
        Realm realm = Realm.getDefaultInstance();
        ShippingCofing shippingCofing1 = realm.where(ShippingCofing.class).equalTo("shipping_area_id", 5).findFirst();
        ShippingCofing shippingCofing2 = realm.where(ShippingCofing.class).equalTo("shipping_area_id", 8).findFirst();
        // findFirst gives null when no row has that shipping_area_id. In that case, or when the
        // object is unloaded or invalid, the line shows 0 as the amount.
        if(shippingCofing1 != null && shippingCofing1.isLoaded() && shippingCofing1.isValid()){
            MianYouTv1.setText("墨尔本City" + "满$" + shippingCofing1.getFree_money() + "免费送货上门");
        }else{
            MianYouTv1.setText("墨尔本City" + "满$" + 0 + "免费送货上门");
        }
        if(shippingCofing2 != null && shippingCofing2.isLoaded() && shippingCofing2.isValid()){
            MianYouTv2.setText("其他地区" + "满$" + shippingCofing2.getFree_money() + "免费送货上门");
        }else{
            MianYouTv2.setText("其他地区" + "满$" + 0 + "免费送货上门");
        }
        // Closing comes after both setText calls because managed Realm objects cannot be read once
        // their Realm is closed.
        realm.close();

        return view;
    }
}
