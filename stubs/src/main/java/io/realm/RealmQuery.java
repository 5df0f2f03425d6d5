// Replacement for Realm Java (io.realm): a query over the stored objects of one class; equalTo
// conditions compare fields (found by name) and are all required.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a snapshot, not live results that follow later writes as Realm's do.
        RealmResults<E> results = new RealmResults<>();
        for (E e : Realm.stored(clazz)) {
            if (matches(e)) {
                results.add(e);
            }
        }
        return results;
    }

    /** The first match, or null. */
    public E findFirst() {
        for (E e : Realm.stored(clazz)) {
            if (matches(e)) {
                return e;
            }
        }
        return null;
    }

    private boolean matches(E e) {
        for (int i = 0; i < fields.size(); i++) {
            Object v = Realm.get(fields.get(i), e);
            Object want = values.get(i);
            boolean equal = v instanceof Number && want instanceof Number
                    ? ((Number) v).longValue() == ((Number) want).longValue()
                    : v == null ? want == null : v.equals(want);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
