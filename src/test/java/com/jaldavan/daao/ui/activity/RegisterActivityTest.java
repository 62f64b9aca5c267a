/*
 * Tests registration and password reset, which share one SMS flow. secondCodeThroughImageCode asks
 * for a code on one screen, then asks again on a fresh screen so the server demands an image code.
 * It answers that code from the server's record and returns the second screen. The tests then fill
 * in the SMS code and the password twice, submit, and check the login on DaaoApplication.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

import static com.jaldavan.daao.TestUtil.waitFor;
import static com.jaldavan.daao.ui.activity.Screens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ShopServer server;
    private DaaoApplication app;

    @Before
    public void setUp() {
        // The server handle is kept to read the SMS and image codes it has issued.
        server = TestServer.start();
        app = DaaoApplication.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Asks the screen for an SMS code, then again on the screen opened anew within the minute: the server wants the image
     * code, which the dialog shows (loaded from vcode.php); typed in, it sends the SMS. Gives the second screen.
     */
    private <T extends Activity> T secondCodeThroughImageCode(Class<T> screen, String phone) {
        Activity first = Robolectric.buildActivity(screen).setup().get();
        fill(first, R.id.txtLoginId, phone);
        first.findViewById(R.id.lblGetCode).performClick();
        // The first request only has to reach the server; the recorded SMS code shows it did.
        waitFor(() -> server.smsCode(phone) != null);

        T activity = Robolectric.buildActivity(screen).setup().get();
        fill(activity, R.id.txtLoginId, phone);
        activity.findViewById(R.id.lblGetCode).performClick();
        // The wait needs both a dialog and its image view, so a loading dialog shown first does
        // not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ivCode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.ivCode);
        // The picture must have loaded before the code is typed and sent.
        waitFor(() -> picture.getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.et_image_code)).setText(server.imageCode(phone));
        dialog.findViewById(R.id.btn_get_code_again).performClick();
        // The wait ends once the server no longer holds an image code for the phone, after the
        // typed code was sent.
        waitFor(() -> server.imageCode(phone) == null);
        return activity;
    }

    @Test
    public void registerWithLoggedSmsCodeLogsIn() {
        RegisterActivity activity = secondCodeThroughImageCode(RegisterActivity.class, "0411222333");
        // Read after the second request, so this is the code the server issued last.
        fill(activity, R.id.et_vcode, server.smsCode("0411222333"));
        fill(activity, R.id.txtLoginPwd, "abc123");
        fill(activity, R.id.txtLoginPwd_again, "abc123");
        activity.findViewById(R.id.btnSign_in).performClick();
        waitFor(() -> app.getMemberInfo() != null);
        // A user id above 1 means a new account was made rather than seed user 1.
        assertTrue(app.getMemberInfo().getUser_id() > 1);
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        ForgetPasswordActivity activity = secondCodeThroughImageCode(ForgetPasswordActivity.class, PHONE);
        fill(activity, R.id.et_vcode, server.smsCode(PHONE));
        fill(activity, R.id.txtLoginPwd, "newpass1");
        fill(activity, R.id.txtLoginPwd_again, "newpass1");
        activity.findViewById(R.id.btnSign_in).performClick();
        // The reset reports success only through this dialog text.
        waitFor(() -> "修改密码成功".equals(Screens.dialogText()));

        LoginActivityTest.login(PHONE, "newpass1");
        waitFor(() -> app.getMemberInfo() != null);
        // Logging in with the new password returns seed user 1, so the server changed that user's
        // password.
        assertEquals(1, app.getMemberInfo().getUser_id());
    }
}
