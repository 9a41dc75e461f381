// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

import android.content.Context;

import java.util.IdentityHashMap;

/**
 * A handle on the in-memory store of one configuration. Every instance on a thread shares that
 * thread's write transaction. Stored objects are the caller's own instances, not copies.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private final MemoryStore store;

    private Realm(MemoryStore store) {
        this.store = store;
    }

    /** The app's files folder, where Realm keeps its files by default: a store is named within it. */
    static String directory = "";

    public static void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(MemoryStore.forName(configuration.name()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store, clazz);
    }

    /** Throws IllegalStateException if this thread already has a write transaction. */
    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.end();
    }

    /** Ends the transaction. Changes already made are kept: there is no rollback. */
    public void cancelTransaction() {
        store.end();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    /** Runs the body in a new write transaction; if it throws, ends the transaction and rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    /** Runs the transaction at once on this thread, then calls onSuccess. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    /**
     * Stores the given instance itself under its @PrimaryKey, replacing any row with that key,
     * and also the objects it links to. Needs the thread's write transaction. Returns object.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        store.upsert(object, new IdentityHashMap<Object, Object>());
        return object;
    }

    /** A detached deep copy: a new instance, with RealmList fields and Dates copied too. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null || !object.isValid()) {
            throw new IllegalArgumentException("Only valid objects can be copied from Realm.");
        }
        return (E) store.copy(object, new IdentityHashMap<Object, Object>());
    }

    /** Nothing to release. */
    public void close() {
    }
}
