/*
 * Runs the phone-number sign-up screen. The user first asks for an SMS code, and may have to pass
 * an image captcha before it is sent. They then submit mobile, password and code to
 * RegisterPresenter, which answers through callbacks. After a captcha is typed, getCode calls
 * itself again so the SMS request repeats with image_code filled in. timer locks the resend label
 * for the countdown the server returns. The RxBus listener, the countdown and the post-success
 * close delay all go into the presenter's disposable container. A successful registration stores
 * the member, broadcasts login and cart-count events, and closes the screen.
 */
package com.jaldavan.daao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldavan.daao.Constant;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ClearImageCode;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.IRegisterView;
import com.jaldavan.daao.ui.presenter.RegisterPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.Verification;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Supplies setView and createPresenter to the MVP base class and implements IRegisterView, so the
 * presenter is built with this screen as its view.
 */
public class RegisterActivity extends MVPBaseActivity<IRegisterView, RegisterPresenter> implements IRegisterView {

    /**
     * The view fields are filled by RegisterActivity_ViewBinding from the layout ids and set back
     * to null by its unbind, so they are only usable between those two points.
     */
    @BindView(R.id.txtLoginId)
    EditText txtLoginId;

    @BindView(R.id.et_vcode)
    EditText et_vcode;

    @BindView(R.id.txtLoginPwd)
    EditText txtLoginPwd;
    @BindView(R.id.txtLoginPwd_again)
    EditText txtLoginPwd_again;

    @BindView(R.id.btnSign_in)
    Button btnSignIn;

    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.lblGetCode)
    TextView lblGetCode;

    /**
     * Captcha text sent with every SMS request. It is empty until the user types one in the
     * captcha dialog, and it goes back to empty on each ClearImageCode event or error from that
     * stream.
     */
    protected String image_code = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the header transaction go through even when the activity
        // state has already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("用户注册")).commitAllowingStateLoss();

        SpannableString spannableString = new SpannableString("温馨提示：注册代表您同意我们的《服务条款》");
        // The notice has 21 characters, so the range 15 to 21 (end exclusive) colors its last six:
        // the bracketed terms title that the tv_service click opens.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_service.setText(spannableString);

        // Added to the presenter's disposables so the bus subscription ends together with the
        // presenter's other work rather than outliving the screen.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(ClearImageCode.class).subscribeWith(new DisposableObserver<ClearImageCode>() {
            @Override
            public void onNext(ClearImageCode clearImageCode) {
                image_code = "";
            }

            @Override
            public void onError(Throwable e) {
                image_code = "";
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The binding class forwards clicks from all three views here, and the switch picks the action
     * by view id.
     */
    @OnClick({R.id.lblGetCode, R.id.tv_service, R.id.btnSign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lblGetCode:
                getCode();
                break;
            case R.id.tv_service:
                // Hands the first two entries of Constant.WEB_SERVICE to WebViewActivity.Start.
                WebViewActivity.Start(this, Constant.WEB_SERVICE[0], Constant.WEB_SERVICE[1]);
                break;
            case R.id.btnSign_in:
                register();
                break;
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * Asks for an SMS code. If the server answers that a captcha is needed, it shows a dialog, and
     * the dialog's confirm button stores the captcha and calls getCode again. Otherwise it starts
     * the resend countdown.
     */
    private void getCode() {
        final String mobile = txtLoginId.getText().toString().trim();
        // The number is checked locally first, so no request is made for an invalid mobile.
        if (!Verification.checkMobile(mobile)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // The literal "2" matches the type parameter used in the captcha image URL. image_code is
        // whatever was last stored, and empty on the first try.
        mPresenter.send_sms("2", mobile, image_code, new ICallBackOne<CommonResult>() {
            @Override
            public void apply(CommonResult commonResult) {
                // Only the value 1 opens the captcha dialog. Any other value is treated as a
                // successful send.
                if (commonResult.getNeedImgCode() == 1) {
                    View layout = RegisterActivity.this.getLayoutInflater().inflate(R.layout.dialog_code, findViewById(R.id.dialog_code));
                    AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this).setView(layout).create();
                    dialog.show();

                    ImageView ivCode = layout.findViewById(R.id.ivCode);
                    EditText et_image_code = layout.findViewById(R.id.et_image_code);
                    TextView btnGetCodeAgain = layout.findViewById(R.id.btn_get_code_again);
                    ImageView ivClose = layout.findViewById(R.id.ivClose);

                    // Loads the captcha for the same mobile the SMS request used.
                    getImageCode(ivCode, mobile);

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnGetCodeAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty captcha keeps the dialog open, and no request is made.
                            if (et_image_code.getText().toString().trim().isEmpty()) {
                                Toast.makeText(RegisterActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The order matters. image_code is stored before the retry so the
                            // repeated send_sms carries it, and the dialog is closed first so a
                            // second captcha dialog can open cleanly if the server asks again.
                            image_code = et_image_code.getText().toString().trim();
                            dialog.dismiss();
                            getCode();
                        }
                    });

                } else {
                    Toast.makeText(RegisterActivity.this.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The countdown length comes from the server response, in seconds.
                    timer(commonResult.getKeeptime());
                }
            }
        });
    }

    /**
     * The base address is read from the system property daao.api.url, with a built-in fallback.
     * The mobile and type=2 are appended as query parameters.
     */
    private void getImageCode(ImageView imageView, String phone) {
        // the time parameter keeps the captcha image from being served from cache
        Glide.with(this).load(System.getProperty("daao.api.url", "https://api.store.example/") + "vcode.php?type=2&mobile=" + phone + "&time=" + new Date()).into(imageView);
    }

    /**
     * Counts down from time to 0, one tick per second, starting immediately. interval emits 0, 1,
     * 2, … and take(time + 1) keeps exactly time + 1 of them; the map turns each tick n into time
     * − n. For time = 60 the label shows 60, 59, … 0 over about 60 seconds, then onComplete
     * restores it.
     */
    private void timer(final int time) {
        mPresenter.getDisposables().add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(time + 1)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(@NonNull Long aLong) throws Exception {
                                return time - aLong;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(@NonNull Long aLong) {
                                // Disabled on every tick so the label cannot be tapped again while
                                // the countdown runs.
                                lblGetCode.setEnabled(false);
                                lblGetCode.setText(aLong + "秒后刷新");
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Runs once after the 0 tick, re-enabling the label as a resend
                                // action.
                                lblGetCode.setEnabled(true);
                                lblGetCode.setText("重发验证码");
                            }
                        }));
    }

    /**
     * Checks the form in a fixed order and shows only the first failing warning. The request is
     * sent only when all four checks pass.
     */
    private void register() {

        String mobile = txtLoginId.getText().toString().trim();
        String pwd = txtLoginPwd.getText().toString().trim();
        String two_pwd = txtLoginPwd_again.getText().toString().trim();
        String code = et_vcode.getText().toString().trim();

        if (!Verification.checkMobile(mobile)) {
            new MyDialog(this, DialogType.WARIN, "请输入正确的手机号").show();
        } else if (pwd.isEmpty()) {
            new MyDialog(this, DialogType.WARIN, getResources().getString(R.string.warn_loginpass)).show();
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            new MyDialog(this, DialogType.WARIN, "密码长度不正确").show();
        } else if (!pwd.equals(two_pwd)) {
            // Both entries are compared after trimming. When this last check passes, the else
            // branch sends mobile, password and SMS code with LoginFrom.NORMAL and empty strings
            // for the remaining parameters.
            new MyDialog(this, DialogType.WARIN, "两次密码不一致").show();
        } else
            mPresenter.register(mobile, pwd, LoginFrom.NORMAL, "", code, "", "", "", this, new ICallBackDialog<LoginResult>() {

                // Called by the presenter on success with the result and the dialog it is showing.
                @Override
                public void apply(final LoginResult loginResult, final MyDialog dialog) {
                    // The member info is stored before the login and cart-count events are posted,
                    // so anything reacting to those events can already read the new user.
                    DaaoApplication.getInstance(context).setMemberInfo(loginResult.getUserinfo());
                    RxBus.getInstance().post(new UserLoginEvent());
                    RxBus.getInstance().post(new RefreshCartCount(loginResult.getUserinfo().getShopping_cart_item_count()));

                    // The presenter's dialog is reused and switched to a success message rather
                    // than a new one being opened.
                    dialog.setDialogType(DialogType.SUCCESS);
                    dialog.setDialogText("注册成功");
                    dialog.dismiss_2second(true);
                    // Closes the dialog and this screen on the main thread 1.5 seconds after
                    // showing the success state, unless the screen is gone by then.
                    mPresenter.getDisposables().add(Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The dialog is dismissed before finish so it is closed while its
                            // window is still attached to this activity.
                            dialog.dismiss();
                            finish();
                        }
                    }));
                }
            });
    }
}
