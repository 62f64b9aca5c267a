/*
 * Exercises the login screen. login fills the phone and password fields and clicks the button, and
 * each test then waits for DaaoApplication to gain member info or checks that it has none. The
 * tests cover password login, a wrong password, a malformed phone, and a first Wechat login that
 * must bind a phone with an SMS code the test server recorded. Dialog and closing delays are
 * passed by idling the main Looper for a Duration.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.model.entities.RemeberUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.sharesdk.wechat.friends.Wechat;
import io.realm.Realm;

import static com.jaldavan.daao.TestUtil.waitFor;
import static com.jaldavan.daao.ui.activity.Screens.PHONE;
import static com.jaldavan.daao.ui.activity.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private DaaoApplication app;

    @Before
    public void setUp() {
        // The application object holds the logged-in member, which the tests read as the login
        // result.
        app = DaaoApplication.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Package-private so RegisterActivityTest can log in with a new password; it returns right
     * after the click, without waiting for the reply.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_loginname)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_loginpass)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginRemembersUserAndCloses() {
        LoginActivity activity = login(PHONE, "123456");
        waitFor(() -> app.getMemberInfo() != null);
        assertEquals(1, app.getMemberInfo().getUser_id());
        // The user is remembered in Realm under the phone number used to log in.
        RemeberUser user = Realm.getDefaultInstance().where(RemeberUser.class).findFirst();
        assertEquals(PHONE, user.getUname());
        // The screen closes only after a delay, so the main looper is idled three seconds before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = login(PHONE, "bad-password");
        // The first dialog text is the loading message, so the wait skips it and stops only on the
        // server's reply.
        waitFor(() -> dialogText() != null && !dialogText().equals("加载中..."));
        assertEquals("用户名或密码错误", dialogText());
        assertNull(app.getMemberInfo());
        // the message closes by itself; the login screen stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three idle seconds the error dialog has closed itself, while the login screen
        // stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void illFormedPhoneWarnsAndSendsNothing() {
        login("12345", "123456");
        // The warning is already shown right after the click, with no waiting, and no member is
        // set.
        assertEquals("请输入正确的手机号", dialogText());
        assertNull(app.getMemberInfo());
    }

    @Test
    public void unboundWechatAccountBindsPhoneAndLogsIn() {
        // Sets the account the Wechat login yields; its union id is what the remembered user is
        // looked up by at the end.
        Wechat.setTestAccount("wx-openid-1", "微信用户", "https://img.example/head.png", "wx-union-1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_wechat_login).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An account without a linked phone leads to BindActivity instead of logging in.
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.txtLoginId)).setText("0498765432");
        bind.findViewById(R.id.lblGetCode).performClick();
        // The test server records the SMS code it sends, so the test polls for it and then types
        // it in.
        waitFor(() -> TestServer.start().smsCode("0498765432") != null);
        ((EditText) bind.findViewById(R.id.et_vcode)).setText(TestServer.start().smsCode("0498765432"));
        bind.findViewById(R.id.btnSign_in).performClick();
        waitFor(() -> app.getMemberInfo() != null);
        // A user id above 1 shows that a new member was created, not seed user 1.
        assertTrue(app.getMemberInfo().getUser_id() > 1);
        assertNotNull(Realm.getDefaultInstance().where(RemeberUser.class).equalTo("unionid", "wx-union-1").findFirst());
    }
}
