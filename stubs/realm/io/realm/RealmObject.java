package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObject base class (the in-memory Realm in stubs/realm).
 * It has no fields, so Gson and Parcelable subclasses see only their own.
 */
public abstract class RealmObject {

    /** Queries here run synchronously, so every result is loaded. */
    public boolean isLoaded() {
        return true;
    }

    /** The store never closes, so a stored or unmanaged object stays valid. */
    public boolean isValid() {
        // Stays true after deletion, where Realm answers false.
        return true;
    }
}
