package com.jaldavan.daao;

import com.jaldavan.daao.rxbus.RxBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

/**
 * Robolectric uses this in place of DaaoApplication (it looks for "Test" + the manifest's
 * application name) at the start of every test, as a fresh install: the server stand-in runs with
 * its seed data, Realm is empty, and
 * what one test leaves in static state does not reach the next (screens still subscribed to the
 * bus, ButterKnife's click debounce whose re-enable was dropped with the test's looper).
 */
public class TestDaaoApplication extends DaaoApplication {
    @Override
    public void onCreate() {
        TestServer.start().reset();
        try {
            // A fresh subject drops subscribers left by the previous test's screens.
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getInstance(), PublishSubject.create().toSerialized());
            // Static field, hence the null receiver; a click in the previous test can leave it
            // false.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Runs after super.onCreate, so every test starts with an empty Realm.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
    }
}
