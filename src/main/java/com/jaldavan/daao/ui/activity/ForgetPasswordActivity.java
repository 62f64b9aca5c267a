/*
 * Resets a password through a phone-number SMS flow, with RegisterPresenter making the server
 * calls. Tapping lblGetCode checks the number and asks for an SMS code. If the server wants an
 * image captcha first, a dialog shows it, stores what the user types in image_code and repeats the
 * request. On success, a countdown of the returned keeptime keeps the button disabled. Tapping
 * btnSign_in checks the passwords locally, then submits phone, new password and SMS code, and
 * closes the screen shortly after success. image_code is shared between these steps and is emptied
 * by ClearImageCode events from the bus.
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
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackDialog;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ClearImageCode;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.IRegisterView;
import com.jaldavan.daao.ui.presenter.RegisterPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.Verification;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends MVPBaseActivity<IRegisterView, RegisterPresenter> implements IRegisterView {

    @BindView(R.id.lblGetCode)
    TextView lblGetCode;
    @BindView(R.id.txtLoginId)
    EditText txtLoginId;
    @BindView(R.id.txtLoginPwd)
    EditText txtLoginPwd;
    @BindView(R.id.txtLoginPwd_again)
    EditText txtLoginPwd_again;
    @BindView(R.id.btnSign_in)
    Button btnSignIn;
    @BindView(R.id.et_vcode)
    EditText et_vcode;
    /**
     * Captcha text sent with every SMS request. It stays empty until the captcha dialog fills it,
     * and a ClearImageCode event empties it again.
     */
    protected String image_code = "";

    @Override
    protected int setView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("用户注册")).commitAllowingStateLoss();

        SpannableString spannableString = new SpannableString("温馨提示：注册代表您同意我们的《服务条款》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(foregroundColorSpan,15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Added to the presenter's disposables, so it ends with them. onError also empties the
        // code, but after an error the subscription delivers nothing more.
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

    @OnClick({R.id.lblGetCode, R.id.btnSign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lblGetCode:
                getCode();
                break;
            case R.id.btnSign_in:
                resetPassword();
                break;
        }
    }

    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * Called again from the captcha dialog once image_code is filled in, so one path serves both
     * the first request and the retry.
     */
    private void getCode() {
        String mobile = txtLoginId.getText().toString().trim();
        if (!Verification.checkMobile(mobile)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        mPresenter.send_sms("3", mobile, image_code, new ICallBackOne<CommonResult>() {
            @Override
            public void apply(CommonResult commonResult) {
                // A needImgCode of 1 means the server wants a captcha first. Any other value is
                // treated as a sent code and starts the countdown.
                if(commonResult.getNeedImgCode() == 1){
                    View viewLayout = getLayoutInflater().inflate(R.layout.dialog_code,
                                    findViewById(R.id.dialog_code));
                    final AlertDialog dialog = new AlertDialog.Builder(ForgetPasswordActivity.this)
                            .setView(viewLayout)
                            .create();
                    dialog.show();
                    ImageView ivCode = viewLayout.findViewById(R.id.ivCode);
                    EditText et_image_code = viewLayout.findViewById(R.id.et_image_code);
                    TextView btn_get_code_again = viewLayout.findViewById(R.id.btn_get_code_again);
                    ImageView cross = viewLayout.findViewById(R.id.iv_cross);
                    getImageCode(ivCode,mobile);

                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btn_get_code_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty entry keeps the dialog open; only a non-empty code is
                            // stored, and then the request is tried again.
                            if(et_image_code.getText().toString().trim().isEmpty()){
                                Toast.makeText(ForgetPasswordActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            image_code = et_image_code.getText().toString().trim();
                            dialog.dismiss();
                            getCode();
                        }
                    });
                }else {
                    Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    timer(commonResult.getKeeptime());
                }
            }
        });
    }

    /**
     * The current time in the URL makes each load a new address, so Glide fetches a fresh captcha
     * rather than reusing a cached one. The base URL comes from the daao.api.url system property
     * when that is set. mobile is appended as typed; it has already passed checkMobile in getCode.
     */
    private void getImageCode(ImageView ivCode, String mobile) {

        Glide.with(this)
                .load(System.getProperty("daao.api.url", "https://api.shopnet.example/") + "vcode.php?type=2&mobile="+mobile+"&time="+ new Date())
                .into(ivCode);
    }

    /**
     * Counts down from time to 0 at one-second steps: take(time+1) keeps ticks 0..time, and time -
     * aLong turns them into time..0. Example: time 3 shows 3, 2, 1, 0 over three seconds, then
     * onComplete enables the label again. The first tick comes at once, so the label is disabled
     * straight away.
     */
    private void timer(final int time){
        mPresenter.getDisposables().add(Observable.interval(0,1,TimeUnit.SECONDS)
                .take(time+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        lblGetCode.setEnabled(false);
                        lblGetCode.setText(aLong+"秒后刷新");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        lblGetCode.setEnabled(true);
                        lblGetCode.setText("重发验证码");
                    }
                }));
    }

    /**
     * The checks run in order and stop at the first failure: valid mobile, non-empty password,
     * length 6 to 18, then a match with the confirmation. Both passwords are trimmed first, so
     * surrounding spaces don't count toward the length.
     */
    private void resetPassword() {
        String phone = txtLoginId.getText().toString().trim();
        String pwd = txtLoginPwd.getText().toString().trim();
        String pwd_again = txtLoginPwd_again.getText().toString().trim();
        String vcode = et_vcode.getText().toString().trim();

        if (!Verification.checkMobile(phone)) {
            new MyDialog(ForgetPasswordActivity.this, DialogType.WARIN, "请输入正确的手机号").show();
            return;
        }
        if (pwd.isEmpty()) {
            new MyDialog(ForgetPasswordActivity.this, DialogType.WARIN, getResources().getString(R.string.warn_loginpass)).show();
            return;
        }
        // Both bounds are inclusive: a 5-character password fails, 6 and 18 pass, and 19 fails.
        if(pwd.length() < 6 || pwd.length() > 18){
            new MyDialog(ForgetPasswordActivity.this, DialogType.WARIN, "密码长度不正确").show();
            return;
        }
        if(!pwd.equals(pwd_again)){
            new MyDialog(ForgetPasswordActivity.this, DialogType.WARIN, "两次密码不一致").show();
            return;
        }
        // The callback receives the presenter's dialog and switches it to a success message before
        // closing.
        mPresenter.update_user_password(phone, pwd, vcode, this, new ICallBackDialog<LoginResult>() {
            @Override
            public void apply(LoginResult loginResult, final MyDialog myDialog) {
                myDialog.setDialogType(DialogType.SUCCESS);
                myDialog.setDialogText("修改密码成功");
                myDialog.dismiss_2second(true);
                // Closes on the main thread, and not at all once the activity has been destroyed.
                mPresenter.getDisposables().add(Observable.timer(1500,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        myDialog.dismiss();
                        finish();
                    }
                }));
            }
        });
    }
}
