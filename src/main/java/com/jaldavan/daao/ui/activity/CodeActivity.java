/*
 * Confirms a cash-on-delivery order by SMS. The page sends a code to the phone passed by Start and
 * counts down before allowing a resend. When the typed code checks out, it posts
 * SendOrderEvent(false) for the settlement screen and closes. It reuses SettlementPresenter, so it
 * must implement every ISettlementView callback, but only phone_confirm and check_code matter
 * here.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.SendOrderEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.ISettlementView;
import com.jaldavan.daao.ui.presenter.SettlementPresenter;
import com.jaldavan.daao.ui.views.MyDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * 货到付款验证：向收货电话发送短信验证码，验证通过后发出 SendOrderEvent(false) 由结算页下单，然后关闭。
 */
public class CodeActivity extends MVPBaseActivity<ISettlementView, SettlementPresenter> implements ISettlementView {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.btn_send_code)
    TextView btn_send_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * The delivery phone number, set once in init from the "phone" extra that Start writes.
     */
    protected String phone;

    public static void Start(Activity from, String phone) {
        Intent intent = new Intent(from, CodeActivity.class);
        intent.putExtra("phone", phone);
        from.startActivity(intent);
    }

    @Override
    protected int setView() {
        return R.layout.activity_code;
    }

    @Override
    protected SettlementPresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    @Override
    protected void init(Bundle saveInstance) {
        phone = getIntent().getStringExtra("phone");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_header, HeaderFragment.getInstance("货到付款验证")).commit();
        tv_phone.setText(phone);
    }

    @OnClick({R.id.et_code, R.id.btn_get_code, R.id.btn_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // The code goes to the phone shown on screen. The countdown starts only after the
            // server confirms that the code was sent.
            case R.id.btn_get_code:
                // 验证码发往收货地址的电话
                mPresenter.phone_confirm(phone, new ICallBackOne<CommonResult>() {
                    @Override
                    public void apply(CommonResult commonResult) {
                        Toast.makeText(CodeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // keeptime is the number of seconds before a resend is allowed, taken from
                        // the server's answer.
                        timer(commonResult.getKeeptime());
                    }
                });
                break;
            case R.id.btn_send_code:
                String code = etCode.getText().toString().trim();
                // An empty code is rejected locally, without a server call.
                if (code.isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.check_code(code, new ICallBackDialog<CommonResult>() {
                    @Override
                    public void apply(CommonResult result, MyDialog dialog) {
                        // The dialog is dismissed before finish(), so it does not outlive this
                        // activity's window.
                        dialog.dismiss();
                        // The event is posted before finish(), so the settlement screen places the
                        // order while this page is still closing.
                        RxBus.getInstance().post(new SendOrderEvent(false));
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 倒计时期间不能重发验证码。
     */
    private void timer(final int time) {
        // interval(0, 1s).take(time + 1) emits 0 through time. For time 60 the label goes from 60
        // down to 0 over 60 seconds, and then onComplete runs. Adding the subscription to the
        // presenter's disposables ties its lifetime to the presenter.
        mPresenter.getDisposables().add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // The button is disabled on every tick, so it stays disabled for the whole
                        // countdown even on the first emission at 0 seconds.
                        btn_get_code.setEnabled(false);
                        btn_get_code.setText((time - aLong) + "秒后重发");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The button is enabled again only after the last tick. An error would
                        // leave it disabled, because onError does nothing.
                        btn_get_code.setEnabled(true);
                        btn_get_code.setText("重发验证码");
                    }
                }));
    }

    /**
     * This and the callbacks below are required by ISettlementView. This page never requests the
     * address, the fee, the order or the shipping times, so they stay empty.
     */
    @Override
    public void showAddress(AddressResult result) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void delete(int position) {

    }

    @Override
    public void showFee(Checklist checklist) {

    }

    @Override
    public void order_added(Order order) {

    }

    @Override
    public void shippinttime(ShippingTimeResult result) {

    }
}
