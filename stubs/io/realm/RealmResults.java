// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** Query results: a snapshot of the matching stored objects, taken when the query ran. */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /** Deletes every result from the store, then empties this list. */
    public boolean deleteAllFromRealm() {
        return MemoryStore.deleteAll(this);
    }
}
