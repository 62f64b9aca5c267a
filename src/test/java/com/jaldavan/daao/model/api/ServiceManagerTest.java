package com.jaldavan.daao.model.api;

import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.ui.activity.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's ServiceManager signs every request (Oauth.getSign); the shop server stand-in refuses a request signed with
 * another secret. The calls themselves are tested through the screens that make them, but for the password form of
 * login_register, which no screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void aWrongSignatureIsRefused() {
        System.setProperty("shop.server.secret", "another-secret");
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            // Both the value and the error go into one reference; the test waits for either, then
            // checks which arrived.
            ServiceManager.getInstance().getCategory().subscribe(result::set, result::set);
            TestUtil.waitFor(() -> result.get() != null);
            assertTrue("expected the server to refuse, got " + result.get(), result.get() instanceof ApiException);
            assertEquals(401, ((ApiException) result.get()).getCode());
        } finally {
            System.clearProperty("shop.server.secret");
        }
    }

    @Test
    public void loginRegisterWithAPasswordSignsTheUserIn() {
        // The seed user's phone with this password signs in as user_id 1.
        assertEquals(1, Screens.await(ServiceManager.getInstance().login_register(Screens.PHONE, "123456")).getUserinfo().getUser_id());
    }
}
