package com.jaldavan.daao;

import java.io.IOException;
import java.io.UncheckedIOException;

import shopserver.ShopServer;

/**
 * Starts the shop server stand-in (stubs/server) once per class loader and points the app's three base-URL settings and the RoyalPay credential at it. Call start()
 * before anything creates ServiceManager, RoyalpayManager or GoogleManager. TestDaaoApplication calls reset() on it at the
 * start of every test.
 */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {
    }

    /**
     * synchronized, so even concurrent first calls make one server per class loader; later calls
     * reuse it.
     */
    public static synchronized ShopServer start() {
        if (server == null) {
            ShopServer s = new ShopServer();
            try {
                s.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Assigned only after start succeeds, so a failed start is tried again on the next
            // call.
            server = s;
        }
        // Set on every call: a Robolectric sandbox of its own (LoadActivityOfflineTest) has its own server, and the app
        // reads daao.api.url again for the notify and image-code URLs.
        System.setProperty("daao.api.url", server.url());
        System.setProperty("daao.royalpay.url", server.url() + "royalpay/");
        System.setProperty("daao.google.url", server.url() + "google/");
        System.setProperty("daao.royalpay.credential", "YOUR_CREDENTIAL_CODE");   // the seed partner's (seed.json royalpay_partners)
        return server;
    }
}
