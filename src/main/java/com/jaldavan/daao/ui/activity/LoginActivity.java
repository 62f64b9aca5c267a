/*
 * Login screen offering phone-number login through LoginPresenter and WeChat login through
 * ShareSDK. Phone login checks the number with Verification before calling the presenter. WeChat
 * login shows a loading dialog and authorizes the Wechat platform. The SDK callbacks onComplete,
 * onError and onCancel post Messages through UIHandler to handleMessage, which logs in with the
 * WeChat ids and then opens BindActivity. When the presenter calls close, the screen broadcasts
 * the login and the cart count over RxBus. Static helpers let other screens test login state or
 * redirect here.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.callback.ICallBackOne;
import com.jaldavan.daao.model.entities.LoginFrom;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.RemeberUser;
import com.jaldavan.daao.model.entities.UserInfo;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefreshCartCount;
import com.jaldavan.daao.rxbus.events.UserLoginEvent;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.ILoginView;
import com.jaldavan.daao.ui.presenter.LoginPresenter;
import com.jaldavan.daao.ui.views.DialogType;
import com.jaldavan.daao.ui.views.MyDialog;
import com.jaldavan.daao.util.Verification;

import java.util.HashMap;

public class LoginActivity extends MVPBaseActivity<ILoginView, LoginPresenter> implements ILoginView, Handler.Callback, PlatformActionListener {

    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    @BindView(R.id.et_loginname)
    EditText et_loginname;
    @BindView(R.id.et_loginpass)
    EditText et_loginpass;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.btn_login)
    Button btn_login;


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    public static void start(Activity context) {
        Intent it = new Intent(context, LoginActivity.class);
        context.startActivity(it);
    }

    /**
     * Returns true when a user is logged in; otherwise opens this screen and returns false, so the
     * caller can stop its action.
     */
    public static boolean checkLoginTo(Activity context) {
        if (!checkLogin(context)) {
            LoginActivity.start(context);
            return false;
        }
        return true;

    }

    /**
     * Logged in means member info exists and its user id is positive; an id of 0 counts as logged
     * out.
     */
    public static boolean checkLogin(Activity context) {
        if (DaaoApplication.getInstance(context).getMemberInfo() != null && DaaoApplication.getInstance(context).getMemberInfo().getUser_id() > 0) {
            return true;
        }
        return false;
    }


    @Override
    protected int setView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the header be placed even if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("手机号登录")).commitAllowingStateLoss();
    }

    @OnClick({R.id.btn_register, R.id.btn_login,R.id.btn_wechat_login,R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Register replaces this screen, while forgot-password below opens on top of it
                // and keeps it.
                startActivity(new Intent(context, RegisterActivity.class));
                context.finish();
                break;
            case R.id.btn_login:
                String loginId = et_loginname.getText().toString();
                // An invalid number shows a warning dialog and never reaches the presenter, so the
                // password is not checked at all.
                if (!Verification.checkMobile(loginId)) {
                    new MyDialog(this, DialogType.WARIN, "请输入正确的手机号").show();
                    return;
                }
                // Normal login sends an empty union id and no callback.
                mPresenter.login(loginId, et_loginpass.getText().toString(),"",LoginFrom.NORMAL,null);
                break;
            case R.id.btn_wechat_login:
                // Kept in the field so handleMessage can dismiss it when the SDK reports back.
                myDialog=new MyDialog(this,DialogType.LODDING,"微信登录中");
                myDialog.show();
              authorize(new Wechat());
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(context,ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void unameEmpty() {
        Toast.makeText(this, R.string.login_prompt_loginId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void upassEmpty() {
        Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
    }

    @Override
    public void close() {
        RxBus.getInstance().post(new UserLoginEvent());
        RxBus.getInstance().post(new RefreshCartCount(DaaoApplication.getInstance(this).getMemberInfo().getShopping_cart_item_count()));

    }

    @Override
    public void bind(RemeberUser remeberUser) {
        if (remeberUser != null && remeberUser.getLoginfrom() != null) {
            remeberUser.getLoginfrom().equals(LoginFrom.NORMAL);
        }
    }


    private void authorize(Platform plat) {
        // Clearing the stored account makes each tap authorize afresh. showUser then requests the
        // profile, and the listener set here receives the result.
        plat.getDb().removeAccount();
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message dismisses the dialog, including the extra status message onComplete sends.
        myDialog.dismiss();
        switch (msg.what) {
            // what is 1 only for the message carrying the WeChat UserInfo; the status messages
            // keep what at 0 and fall to default.
            case MSG_USERID_FOUND: {
                UserInfo user = (UserInfo) msg.obj;
                // Logs in with the openid as login id, an empty password and the union id; on
                // success the callback opens BindActivity with the same user and closes this
                // screen.
                mPresenter.login(user.getLoginid(), "", user.getUnionid(), LoginFrom.WECHAT, new ICallBackOne<LoginResult>() {
                    @Override
                    public void apply(LoginResult result) {
                        BindActivity.Start(LoginActivity.this,user);
                        finish();
                    }
                });

            }
            break;
            default: {
                // arg1 == 2 marks an authorization error reported by onError
                if (msg.arg1 == 2) {
                    Toast.makeText(context, "获取授权失败", Toast.LENGTH_SHORT).show();
                }

            }
            break;
        }

        return false;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
     Logger.d(hashMap);
        UserInfo user = new UserInfo();
        // Each of the four keys must be present in the map, because toString is called on every
        // value.
        user.setLoginid(hashMap.get("openid").toString());
        user.setNickname(hashMap.get("nickname").toString());
        user.setSmall_avatar(hashMap.get("headimgurl").toString());
        user.setUnionid(hashMap.get("unionid").toString());
        user.setFrom(LoginFrom.WECHAT);

        Message userMsg = new Message();
        userMsg.what = MSG_USERID_FOUND;
        userMsg.obj = user;
        UIHandler.sendMessage(userMsg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
    protected MyDialog myDialog;
    /**
     * Message code for the user-info message; it is compared with what, while the status codes
     * live in arg1.
     */
    private static final int MSG_USERID_FOUND = 1;
}
