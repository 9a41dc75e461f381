// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A query over one model class. Chained conditions are ANDed. Numbers are compared by value, so
 * an int matches a long field.
 */
public class RealmQuery<E extends RealmObject> {
    private final MemoryStore store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<Object> values = new ArrayList<Object>();
    private final List<Boolean> equals = new ArrayList<Boolean>();

    RealmQuery(MemoryStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return add(fieldName, (long) value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, value, false);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> all = select();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(select());
    }

    /** Sorted by a Date, number, string or boolean field; nulls come first when ascending. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sort) {
        final Field f = MemoryStore.field(clazz, fieldName);
        if (!f.getType().isPrimitive() && !Comparable.class.isAssignableFrom(f.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted.");
        }
        Comparator<E> order = new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Object x = MemoryStore.get(f, a);
                Object y = MemoryStore.get(f, b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return ((Comparable) x).compareTo(y);
            }
        };
        List<E> rows = select();
        Collections.sort(rows, sort == Sort.DESCENDING ? Collections.reverseOrder(order) : order);
        return new RealmResults<E>(rows);
    }

    private RealmQuery<E> add(String fieldName, Object value, boolean equal) {
        // Only a field declared in the model class or its superclasses can be named here, so a
        // dotted path through a link field throws, while Realm follows links in such queries.
        Field f = MemoryStore.field(clazz, fieldName);
        Class<?> t = f.getType();
        boolean ok;
        if (value instanceof Long) {
            ok = t == int.class || t == long.class || t == short.class || t == byte.class
                    || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
        } else if (value instanceof Boolean) {
            ok = t == boolean.class || t == Boolean.class;
        } else {
            ok = t == String.class;
        }
        if (!ok) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + t.getSimpleName()
                    + " cannot be compared with " + value);
        }
        fields.add(f);
        values.add(value);
        equals.add(equal);
        return this;
    }

    private List<E> select() {
        List<E> out = new ArrayList<E>();
        for (RealmObject row : store.rows(clazz)) {
            if (matches(row)) {
                out.add(clazz.cast(row));
            }
        }
        return out;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = MemoryStore.get(fields.get(i), row);
            Object wanted = values.get(i);
            boolean same;
            if (actual instanceof Number && wanted instanceof Number) {
                same = ((Number) actual).longValue() == ((Number) wanted).longValue();
            } else {
                same = actual == null ? wanted == null : actual.equals(wanted);
            }
            if (same != equals.get(i)) {
                return false;
            }
        }
        return true;
    }
}
