/*
 * Runs the card payment for one order. Start passes the order number and a flag as extras, and
 * onCreate reads them back and wires up the buttons. The header back and cancel buttons go through
 * onBackPressed, which posts PayCancel and closes the screen. The OK button checks the card, asks
 * Stripe for a token, sends the token id with the order number and user id to the order service,
 * then posts SendOrderEvent(true) and finishes. A failure anywhere in that chain shows an error in
 * the observer's dialog and leaves the screen open. All payment subscriptions are held in
 * disposables, which onDestroy clears.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.PayCancel;
import com.jaldavan.daao.rxbus.events.SendOrderEvent;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class StripePayActivity extends AppCompatActivity {
    /**
     * Holds the payment chain started from the OK button. onDestroy clears it so that a request
     * still in flight stops delivering callbacks to a destroyed activity.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected CardInputWidget mCardInputWidget;
    protected String order_sn;
    protected boolean fromorder;

    /**
     * The extra keys "order_sn" and "order" must match the ones onCreate reads. The flag falls
     * back to false when the extra is missing.
     */
    public static void Start(Activity activity, String order_sn, boolean fromorder) {
        Intent intent = new Intent(activity, StripePayActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("order", fromorder);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Every cancel path, including the header back and cancel buttons, posts PayCancel for this
     * order before closing.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), R.string.cancel_pay, Toast.LENGTH_LONG).show();
        RxBus.getInstance().post(new PayCancel(order_sn));
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe_pay);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent. That null then reaches both
        // PayCancel and the payment request unchanged.
        order_sn = intent.getStringExtra("order_sn");
        fromorder = intent.getBooleanExtra("order", false);
        mCardInputWidget = findViewById(R.id.card_input_widget);
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Card cardToSave = mCardInputWidget.getCard();
                // A missing card, or one that fails validateCard, stops here with an error dialog
                // before any token or network work begins.
                if (cardToSave == null || !cardToSave.validateCard()) {
                    new MyDialog(StripePayActivity.this, DialogType.ERROR, "卡片信息输入错误").show();
                    return;
                }
                final Stripe stripe = new Stripe(getBaseContext(), "YOUR_STRIPE_PUBLISHABLE_KEY");
                // createTokenSynchronous blocks, so it is wrapped in fromCallable. The call runs
                // only once the chain is subscribed, and any exception it throws ends in onError
                // instead of crashing the click handler.
                disposables.add(Observable.fromCallable(new Callable<Token>() {
                    @Override
                    public Token call() throws Exception {
                        return stripe.createTokenSynchronous(cardToSave);
                    }
                }).flatMap(new Function<Token, ObservableSource<OrderInfoReult>>() {
                    @Override
                    public ObservableSource<OrderInfoReult> apply(Token token) throws Exception {
                        // Only the token id leaves this screen, together with the order number and
                        // the member's user id. If getMemberInfo() returned null, the resulting
                        // exception inside the mapper would surface through onError.
                        int userId=DaaoApplication.getInstance(getBaseContext()).getMemberInfo().getUser_id();
                        return ServiceManager.getInstance().stripe(token.getId(), order_sn,userId);
                    }
                }).compose(SchedulersCompat.<OrderInfoReult>applyIoSchedulers())
                        .subscribeWith(new HttpProcessObserver<OrderInfoReult>(StripePayActivity.this) {
                            OrderInfoReult value;

                            @Override
                            public void onComplete() {
                                // Posting success only in onComplete means an error anywhere in
                                // the chain never reports the order as sent. The card screen then
                                // closes, so checkout shows the result.
                                super.onComplete();
                                RxBus.getInstance().post(new SendOrderEvent(true));
                                finish();
                            }

                            @Override
                            public void onNext(OrderInfoReult orderInfoReult) {
                                value = orderInfoReult;
                            }

                            @Override
                            public void onError(Throwable e) {
                                //订单支付失败
                                dialog.setDialogType(DialogType.ERROR);
                                dialog.setDialogText("订单支付失败");
                                // The failure text stays visible for 1500 ms before the dialog is
                                // dismissed. onError does not call finish, so the user remains on
                                // the card screen and can try again.
                                Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }));
            }
        });
    }
}
