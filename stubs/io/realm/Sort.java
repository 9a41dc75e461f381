// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm;

/** Sort order for RealmQuery.findAllSorted. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
