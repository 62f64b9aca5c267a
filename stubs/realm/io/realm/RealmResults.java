package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found (the stored objects
 * themselves), as a plain list.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    /** Deletes these rows from the store and empties the list. */
    public boolean deleteAllFromRealm() {
        boolean had = !isEmpty();
        // Realm throws here outside a write transaction.
        Realm.remove(clazz, this);
        clear();
        return had;
    }
}
