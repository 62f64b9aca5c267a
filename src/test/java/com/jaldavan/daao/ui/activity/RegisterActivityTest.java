package com.jaldavan.daao.ui.activity;

import android.widget.EditText;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static com.jaldavan.daao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ShopServer server;
    private DaaoApplication app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = DaaoApplication.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void fill(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithLoggedSmsCodeLogsIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(activity, R.id.txtLoginId, "0411222333");
        activity.findViewById(R.id.lblGetCode).performClick();
        waitFor(() -> server.smsCode("0411222333") != null);
        fill(activity, R.id.et_vcode, server.smsCode("0411222333"));
        fill(activity, R.id.txtLoginPwd, "abc123");
        fill(activity, R.id.txtLoginPwd_again, "abc123");
        activity.findViewById(R.id.btnSign_in).performClick();
        waitFor(() -> app.getMemberInfo() != null);
        assertTrue(app.getMemberInfo().getUser_id() > 1);
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        fill(activity, R.id.txtLoginId, "0412345678");
        activity.findViewById(R.id.lblGetCode).performClick();
        waitFor(() -> server.smsCode("0412345678") != null);
        fill(activity, R.id.et_vcode, server.smsCode("0412345678"));
        fill(activity, R.id.txtLoginPwd, "newpass1");
        fill(activity, R.id.txtLoginPwd_again, "newpass1");
        activity.findViewById(R.id.btnSign_in).performClick();
        waitFor(() -> "修改密码成功".equals(Screens.dialogText()));

        LoginActivityTest.login("0412345678", "newpass1");
        waitFor(() -> app.getMemberInfo() != null);
        assertEquals(1, app.getMemberInfo().getUser_id());
    }
}
