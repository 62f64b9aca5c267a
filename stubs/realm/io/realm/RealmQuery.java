package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmQuery over the in-memory store: equalTo conditions on fields
 * (read by name through reflection, any type), then findAll, findFirst or findAllSorted.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /**
     * The results are filled once from a snapshot and never change afterwards, unlike Realm, whose
     * RealmResults are live and reflect later writes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> ret = new RealmResults<>(clazz);
        for (Object row : Realm.snapshot(clazz)) {
            if (matches(row)) {
                @SuppressWarnings("unchecked") E e = (E) row;
                ret.add(e);
            }
        }
        return ret;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Ascending by the named field; nulls first. */
    public RealmResults<E> findAllSorted(String fieldName) {
        final Field field = Realm.field(clazz, fieldName);
        RealmResults<E> ret = findAll();
        Collections.sort(ret, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(a, field);
                Object y = Realm.read(b, field);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        });
        return ret;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Realm.equal(Realm.read(row, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
