package io.realm.internal;

/**
 * Stand-in for Realm's generated-proxy marker interface. The in-memory Realm stand-in makes no
 * proxies, so no object implements it; the entities only test for it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
