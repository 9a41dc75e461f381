// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One in-memory store per configuration name. Each model class has a table mapping the
 * @PrimaryKey value to the stored instance, in insertion order. Table access is synchronized on
 * the store; the write transaction flag is per thread. Nothing is persisted, and a cancelled
 * transaction does not roll anything back.
 */
final class MemoryStore {
    private static final Map<String, MemoryStore> STORES = new HashMap<String, MemoryStore>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables =
            new HashMap<Class<?>, LinkedHashMap<Object, RealmObject>>();
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

    private MemoryStore() {
    }

    static MemoryStore forName(String name) {
        synchronized (STORES) {
            MemoryStore store = STORES.get(name);
            if (store == null) {
                store = new MemoryStore();
                STORES.put(name, store);
            }
            return store;
        }
    }

    // ---- transactions (per thread) ----

    boolean isInTransaction() {
        return Boolean.TRUE.equals(inTransaction.get());
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Only this thread is marked as writing, so threads never wait for each other here and
        // several can be in a write transaction at once; Realm's beginTransaction instead blocks
        // while another thread holds the write lock.
        inTransaction.set(Boolean.TRUE);
    }

    void end() {
        checkInTransaction();
        inTransaction.remove();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a write transaction.");
        }
    }

    // ---- rows ----

    synchronized List<RealmObject> rows(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        // The rows are copied when the query runs, so results never change after later writes,
        // unlike Realm, whose RealmResults are live and update themselves.
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<RealmObject>(table.values());
    }

    /** Stores obj itself under its primary key, then the objects it links to. */
    synchronized void upsert(RealmObject obj, IdentityHashMap<Object, Object> seen) {
        if (seen.put(obj, obj) != null) {
            return;
        }
        Class<?> clazz = obj.getClass();
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey field.");
        }
        Object key = get(pk, obj);
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<Object, RealmObject>();
            tables.put(clazz, table);
        }
        // The key of a stored object was changed: move its row to the new key.
        if (obj.realmStore == this && !equal(obj.realmKey, key) && table.get(obj.realmKey) == obj) {
            table.remove(obj.realmKey);
        }
        table.put(key, obj);
        obj.realmStore = this;
        obj.realmKey = key;
        obj.realmDeleted = false;
        for (Field f : fields(clazz)) {
            Object value = get(f, obj);
            if (value instanceof RealmObject) {
                // Each linked object must have its own @PrimaryKey, or this recursive call throws;
                // Realm instead also stores linked objects whose class has no primary key.
                upsert((RealmObject) value, seen);
            } else if (value instanceof RealmList) {
                for (Object element : new ArrayList<Object>((RealmList<?>) value)) {
                    if (element != null) {
                        upsert((RealmObject) element, seen);
                    }
                }
            }
        }
    }

    /** Removes obj's row and unlinks it from the lists and link fields of all stored objects. */
    synchronized void delete(RealmObject obj) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> table = tables.get(obj.getClass());
        RealmObject stored = table == null ? null : table.remove(obj.realmKey);
        obj.realmDeleted = true;
        if (stored != null) {
            stored.realmDeleted = true;
        }
        for (LinkedHashMap<Object, RealmObject> t : tables.values()) {
            for (RealmObject row : t.values()) {
                for (Field f : fields(row.getClass())) {
                    Object value = get(f, row);
                    if (value instanceof RealmList) {
                        for (Iterator<?> it = ((RealmList<?>) value).iterator(); it.hasNext(); ) {
                            Object element = it.next();
                            if (element == obj || (element == stored && stored != null)) {
                                it.remove();
                            }
                        }
                    } else if (value != null && (value == obj || value == stored)) {
                        set(f, row, null);
                    }
                }
            }
        }
    }

    /** Deletes each still-stored element of list, then clears it. */
    static boolean deleteAll(List<? extends RealmObject> list) {
        boolean deleted = false;
        for (RealmObject obj : new ArrayList<RealmObject>(list)) {
            if (obj != null && obj.realmStore != null && !obj.realmDeleted) {
                obj.deleteFromRealm();
                deleted = true;
            }
        }
        list.clear();
        return deleted;
    }

    /** A detached deep copy: new model instances, new RealmLists and Dates. */
    synchronized Object copy(Object src, IdentityHashMap<Object, Object> copies) {
        if (src instanceof Date) {
            return new Date(((Date) src).getTime());
        }
        if (src instanceof RealmList) {
            RealmList<RealmObject> list = new RealmList<RealmObject>();
            for (Object element : (RealmList<?>) src) {
                list.add((RealmObject) copy(element, copies));
            }
            return list;
        }
        if (!(src instanceof RealmObject)) {
            return src;
        }
        Object done = copies.get(src);
        if (done != null) {
            return done;
        }
        Object out;
        try {
            Constructor<?> ctor = src.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            out = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + src.getClass().getName(), e);
        }
        copies.put(src, out);
        for (Field f : fields(src.getClass())) {
            set(f, out, copy(get(f, src), copies));
        }
        return out;
    }

    // ---- reflection ----

    /** Instance fields of the model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list == null) {
                list = new ArrayList<Field>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                     c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                            f.setAccessible(true);
                            list.add(f);
                        }
                    }
                }
                FIELDS.put(clazz, list);
            }
            return list;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException(
                "Field '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
