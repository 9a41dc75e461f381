// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

/**
 * Base class of the models. The store keeps the model instances themselves; these transient
 * fields record where an instance is stored and whether its row was deleted.
 */
public abstract class RealmObject {
    transient volatile MemoryStore realmStore;
    transient volatile Object realmKey;
    transient volatile boolean realmDeleted;

    /** False once the object's row was deleted; true for unmanaged objects. */
    public boolean isValid() {
        return !realmDeleted;
    }

    /**
     * Deletes the object's row and removes it from every RealmList of stored objects. Needs the
     * current thread's write transaction.
     */
    public void deleteFromRealm() {
        MemoryStore store = realmStore;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        store.delete(this);
    }
}
