/*
 * Binds a phone to a WeChat account. It reads the UserInfo passed by Start, asks RegisterPresenter
 * for an SMS code, and then registers with the code, the phone and the WeChat ids. On success it
 * stores the member info and posts login and cart-count events so other screens refresh. The user
 * field must be set in init before bind() can run.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.UserInfo;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.IRegisterView;
import com.jaldavan.daao.ui.presenter.RegisterPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.Verification;

/**
 * 微信登录后绑定手机号：WeChat account without a phone gets one through an SMS code, and is then
 * registered and logged in as registration does.
 */
public class BindActivity extends MVPBaseActivity<IRegisterView, RegisterPresenter> implements IRegisterView {

    EditText txtLoginId;
    EditText et_vcode;
    TextView lblGetCode;
    protected UserInfo user;

    /**
     * The UserInfo travels as a Parcelable extra under "user", the same key init reads back.
     */
    public static void Start(Activity activity, UserInfo user) {
        Intent intent = new Intent(activity, BindActivity.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @Override
    protected int setView() {
        return R.layout.activity_bind;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before the click listeners are set up, so bind() can use the loginid and unionid.
        user = getIntent().getParcelableExtra("user");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("绑定手机号")).commitAllowingStateLoss();
        txtLoginId = findViewById(R.id.txtLoginId);
        et_vcode = findViewById(R.id.et_vcode);
        lblGetCode = findViewById(R.id.lblGetCode);
        lblGetCode.setOnClickListener(v -> getCode());
        findViewById(R.id.btnSign_in).setOnClickListener(v -> bind());
    }

    private void getCode() {
        String mobile = txtLoginId.getText().toString().trim();
        if (!Verification.checkMobile(mobile)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // If needImgCode is 1, the server did not send the SMS, so the toast asks for a later
        // retry instead of confirming that the code was sent.
        mPresenter.send_sms("2", mobile, "", result -> Toast.makeText(context,
                result.getNeedImgCode() == 1 ? "请稍后再试" : "验证码发送成功", Toast.LENGTH_SHORT).show());
    }

    private void bind() {
        String mobile = txtLoginId.getText().toString().trim();
        // The number is checked again because the field can be edited after the code was
        // requested.
        if (!Verification.checkMobile(mobile)) {
            new MyDialog(this, DialogType.WARIN, "请输入正确的手机号").show();
            return;
        }
        // Registers with the WeChat loginid and unionid and LoginFrom.WECHAT, so the new account
        // is tied to the WeChat identity rather than to a password.
        mPresenter.register(mobile, "", LoginFrom.WECHAT, user.getLoginid(), et_vcode.getText().toString().trim(),
                user.getUnionid(), "", "", this, (LoginResult loginResult, MyDialog dialog) -> {
                    // The member info is saved before the events are posted, so subscribers that
                    // react to UserLoginEvent already see the logged-in user.
                    DaaoApplication.getInstance(context).setMemberInfo(loginResult.getUserinfo());
                    RxBus.getInstance().post(new UserLoginEvent());
                    // The server's cart item count is posted so that badges update without another
                    // cart request.
                    RxBus.getInstance().post(new RefreshCartCount(loginResult.getUserinfo().getShopping_cart_item_count()));
                    dialog.setDialogType(DialogType.SUCCESS);
                    dialog.setDialogText("绑定成功");
                    dialog.dismiss_2second(true);
                });
    }
}
