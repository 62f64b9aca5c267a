package com.jaldavan.daao.ui.activity;

import android.content.Intent;

import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Without the server the app still opens the main screen. ServiceManager is built once per
 * class loader, so this class asks for its own Robolectric sandbox (an instrumented package that
 * matches nothing) and builds ServiceManager there against a closed port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jaldavan.daao.offline")
public class LoadActivityOfflineTest {

    @Test
    public void withoutServerStillOpensMain() throws Exception {
        int port;
        // Binds port 0 to get a free port, then closes it, so nothing listens there and
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The old value is kept so the property can be put back afterwards.
        String old = System.getProperty("daao.api.url");
        System.setProperty("daao.api.url", "http://127.0.0.1:" + port + "/");
        try {
            // Builds the instance now, while the property points at the closed port. It is built
            // only once per class loader.
            ServiceManager.getInstance();
        } finally {
            if (old == null) System.clearProperty("daao.api.url");
            else System.setProperty("daao.api.url", old);
        }

        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, LoadActivityTest.launcher()).setup().get();
        TestUtil.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With login unreachable, no member is set, yet the main screen still opens.
        assertNull(DaaoApplication.getInstance(activity).getMemberInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the queued failed requests run, and the main screen must survive them.
        TestUtil.idle();
        assertFalse(main.isFinishing());
    }
}
