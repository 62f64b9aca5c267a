package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.Realm (the real one needs its native library): an in-memory store
 * kept per class loader, one list of rows per model class, shared by every instance and guarded by
 * one lock. Stored objects come back by reference, so changing one changes the stored row.
 * copyToRealmOrUpdate upserts by the {@link io.realm.annotations.PrimaryKey} field, or appends when
 * the class has none. Nothing is rolled back.
 */
public class Realm {
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    private Realm() {
    }

    /** The store lives in memory and needs no files, so there is nothing to set up. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        // Realm throws until init has been called and hands back a cached instance per thread;
        // here every call gives a new one.
        return new Realm();
    }

    /** Writes apply at once; transactions hold no lock, so one left open blocks nothing. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Copies the object's values into the stored row with the same primary key and returns that
     * row; without such a row (or without a primary key) a copy is appended.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Realm itself throws here outside a write transaction and for a class without a primary
        // key; this stub checks neither.
        synchronized (LOCK) {
            Field pk = primaryKey(object.getClass());
            if (pk != null) {
                Object key = read(object, pk);
                for (Object row : rows(object.getClass())) {
                    if (equal(read(row, pk), key)) {
                        copyFields(object, row);
                        @SuppressWarnings("unchecked") E stored = (E) row;
                        return stored;
                    }
                }
            }
            E copy = newCopy(object);
            rows(object.getClass()).add(copy);
            return copy;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> ret = new ArrayList<>();
        for (E object : objects) {
            ret.add(copyToRealmOrUpdate(object));
        }
        return ret;
    }

    public void deleteAll() {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** A snapshot of the stored rows of a class, in insertion order. */
    static List<Object> snapshot(Class<?> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>(rows(clazz));
        }
    }

    /** Removes the given rows (by identity). */
    static void remove(Class<?> clazz, List<?> objects) {
        synchronized (LOCK) {
            List<Object> rows = rows(clazz);
            for (Object o : objects) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == o) {
                        rows.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static List<Object> rows(Class<?> clazz) {
        List<Object> rows = STORE.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            STORE.put(clazz, rows);
        }
        return rows;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Numbers compare by value whatever their boxed type; everything else by equals. */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static <E> E newCopy(E object) {
        try {
            Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            @SuppressWarnings("unchecked") E copy = (E) ctor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
