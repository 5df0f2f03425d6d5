// Replacement for Realm Java (io.realm): an in-memory object store that lives as long as the
// process. Queries return the stored objects; writes store field-by-field copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    private boolean inTransaction;

    private Realm() {
    }

    /** The store needs no files, so nothing is prepared. */
    public static void init(Context context) {
    }

    /** Nothing to set: every instance shares the one in-memory store. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void close() {
        inTransaction = false;
    }

    /** Stores a copy of the object, in place of a stored one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        // Each write reaches the store at once, whether or not a transaction is open. Realm itself
        // throws IllegalStateException for a write outside a transaction, and commitTransaction
        // here only clears the flag.
        Object copy = copy(object);
        Field key = primaryKey(object.getClass());
        synchronized (STORE) {
            List<Object> list = table(object.getClass());
            if (key != null) {
                Object id = get(key, copy);
                for (int i = 0; i < list.size(); i++) {
                    Object stored = get(key, list.get(i));
                    if (id == null ? stored == null : id.equals(stored)) {
                        list.set(i, copy);
                        return;
                    }
                }
            }
            list.add(copy);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** A detached copy, which later writes to the store do not change. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Any object is copied, whether or not it came from the store. Linked objects and lists
        // are shared rather than copied, unlike Realm, which rejects unmanaged objects and copies
        // links too.
        return copy(realmObject);
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> stored(Class<E> clazz) {
        synchronized (STORE) {
            // Only the list is new: queries get the stored instances themselves. So setting a
            // field on a result changes the store with no transaction, which Realm refuses.
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    static void delete(Object object) {
        synchronized (STORE) {
            List<Object> list = table(object.getClass());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return;
                }
            }
        }
    }

    private static List<Object> table(Class<?> clazz) {
        List<Object> list = STORE.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(clazz, list);
        }
        return list;
    }

    /** The named instance field of the class or a superclass, or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            Object copy = ctor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(copy, f.get(object));
                    }
                }
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Realm needs a no-argument constructor in " + object.getClass(), e);
        }
    }
}
