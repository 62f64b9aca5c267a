package com.jaldavan.daao;

import java.io.IOException;
import java.io.UncheckedIOException;

import shopserver.ShopServer;

/**
 * Starts the shop server stand-in (stubs/server) once and points the app's three base-URL settings at it. Call start()
 * before anything creates ServiceManager, RoyalpayManager or GoogleManager. TestDaaoApplication calls reset() on it at the
 * start of every test.
 */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {
    }

    public static synchronized ShopServer start() {
        if (server == null) {
            ShopServer s = new ShopServer();
            try {
                s.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("daao.api.url", s.url());
            System.setProperty("daao.royalpay.url", s.url() + "royalpay/");
            System.setProperty("daao.google.url", s.url() + "google/");
            server = s;
        }
        return server;
    }
}
