// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

import java.util.ArrayList;

/** A plain list of model objects, held in a model field. */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }

    /** Deletes every stored element from the store, then empties this list. */
    public boolean deleteAllFromRealm() {
        return MemoryStore.deleteAll(this);
    }
}
