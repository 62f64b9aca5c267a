/*
 * Form for adding a shipping address, or editing one when the Address passed to Start has an id
 * above 0. The street address is picked on a map screen, not typed. onActivityResult checks the
 * returned zipcode, then getShippingFee looks up the district in the local Realm Region table.
 * Only a district whose shipping area is above 0 is copied into address. save checks the typed
 * fields, copies them into the same address object and hands it to the SettlementPresenter.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jaldavan.daao.Constant;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.Region;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.ISettlementView;
import com.jaldavan.daao.ui.presenter.SettlementPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

public class AddressEditActivity extends MVPBaseActivity<ISettlementView, SettlementPresenter> implements ISettlementView {

    @BindView(R.id.frame_header)
    FrameLayout frameHeader;
    @BindView(R.id.sp_province)
    Spinner spProvince;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_addressNot)
    EditText etaddressNot;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * The one Address edited across the screen: the intent's copy or a fresh one, updated by the
     * map pick and by save before it goes to the presenter.
     */
    protected Address address;

    /**
     * Opens the form empty, for adding an address.
     */
    public static void Start(Activity from) {
        Start(from, null);
    }

    /**
     * @param from    当前Activity
     * @param address 收货地址，为null时新增收货地址
     */
    public static void Start(Activity from, Address address) {
        Intent intent = new Intent(from, AddressEditActivity.class);
        // A null address becomes a null extra, which init replaces with a new Address.
        intent.putExtra("address", address);
        from.startActivity(intent);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Gives the outer layout focus so no text field starts focused when the form opens.
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();
        content.requestFocusFromTouch();


        address = getIntent().getParcelableExtra("address");
        // The id check below then picks the add or edit title and decides whether the fields are
        // filled from this object.
        if (address == null) address = new Address();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance(address.getAddress_id() > 0 ? "修改收货地址" : "添加收货地址")).commitAllowingStateLoss();
        if (address.getAddress_id() > 0) {
            etConsignee.setText(address.getConsignee());
            etAddress.setText(address.getAddress());
            etaddressNot.setText(address.getAddress_note());
            etEmail.setText(address.getEmail());
            etMobile.setText(address.getTel());
        }

        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spinner's starting selection and is ignored; any other choice
                // is reset to 0 and opens the WEB_OTERH page, so the spinner never stays off its
                // first entry.
                if (position > 0) {
                    spProvince.setSelection(0);
                    WebViewActivity.Start(AddressEditActivity.this, Constant.WEB_OTERH[0], Constant.WEB_OTERH[1]);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void showAddress(AddressResult addressResult) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void delete(int position) {

    }

    @Override
    protected SettlementPresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    @Override
    protected int setView() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void showFee(Checklist checklist) {

    }

    @Override
    public void order_added(Order order) {

    }

    @Override
    public void shippinttime(ShippingTimeResult shippingTimeResult) {

    }

    public void save() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String consignee = etConsignee.getText().toString().trim();
        String addressNote = etaddressNot.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String tel = etMobile.getText().toString().trim();
        String addressText = etAddress.getText().toString().trim();
        // Checks run in the order consignee, phone, address; the first empty one shows its error
        // dialog and stops, while note and email may stay empty.
        if (consignee.isEmpty()) {
            new MyDialog(context, DialogType.ERROR, "请输入收货人").show();
            return;
        }
        if (tel.isEmpty()) {
            new MyDialog(context, DialogType.ERROR, "请输入收货人电话").show();
            return;
        }
        if (addressText.isEmpty()) {
            new MyDialog(context, DialogType.ERROR, "请输入地址").show();
            return;
        }
        // The shown address text is not copied here; district, coordinates, address and zipcode
        // reach address only through getShippingFee.
        address.setConsignee(consignee);
        address.setAddress_note(addressNote);
        address.setEmail(email);
        address.setTel(tel);
        mPresenter.address_edit(address);
    }

    @OnClick({R.id.address_row, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_row:
                Logger.d("address click");
                Intent intent=new Intent(AddressEditActivity.this, MapsActivity.class);
                intent.putExtra("address",address);
                // The current address goes to the map screen, and its answer comes back in
                // onActivityResult under SEND_TO_MAP.
                startActivityForResult(intent,SEND_TO_MAP);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Request code that ties the map screen's result to this form in onActivityResult.
     */
    int SEND_TO_MAP=1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another code, or a cancelled pick, are ignored.
        if(requestCode==SEND_TO_MAP&&resultCode==RESULT_OK){
            Address pickedAddress=data.getParcelableExtra("address");
            Logger.d("邮编:"+pickedAddress.getZipcode()+"|城市："+pickedAddress.getDistrict()+"|地址："+pickedAddress.getAddress());
            // The zipcode is accepted only if it contains the character '3'; any other zipcode, or
            // none (the map found no place), opens the WEB_OTERH page and keeps the current address.
            if(pickedAddress.getZipcode()!=null&&pickedAddress.getZipcode().indexOf('3')>-1){
                getShippingFee(pickedAddress);
            }else {
                WebViewActivity.Start(AddressEditActivity.this,Constant.WEB_OTERH[0],Constant.WEB_OTERH[1]);
            }
        }
    }

    public void getShippingFee(final Address pickedAddress){
        // Added to the presenter's disposables alongside its other subscriptions.
        mPresenter.getDisposables().add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The Realm instance is opened and closed inside subscribe, on whatever thread the
                // scheduler runs it.
                Realm realm=Realm.getDefaultInstance();
                // findFirst returns null when no region has this name; such a district counts as
                // outside the delivery areas (area id 0).
                Region region=realm.where(Region.class).equalTo("region_name",pickedAddress.getDistrict()).findFirst();
                int shipping_area_id=region==null?0:region.getShipping_area_id();
                e.onNext(shipping_area_id);
                e.onComplete();
                realm.close();
            }
        }).compose(SchedulersCompat.<Integer>applyIoSchedulers()).subscribeWith(new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer shipping_area_id) {
                // Only a district with a shipping area copies the map fields into address and
                // shows the new text. For example, area id 0 from an unknown district keeps the
                // old address and opens the WEB_OTERH2 page instead.
                if(shipping_area_id>0){
                    etAddress.setText(pickedAddress.getAddress());
                    address.setDistrict(pickedAddress.getDistrict());
                    address.setLongitude(pickedAddress.getLongitude());
                    address.setLatitude(pickedAddress.getLatitude());
                    address.setAddress(pickedAddress.getAddress());
                    address.setZipcode(pickedAddress.getZipcode());
                }else {
                    WebViewActivity.Start(AddressEditActivity.this, Constant.WEB_OTERH2[0], Constant.WEB_OTERH2[1]);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
