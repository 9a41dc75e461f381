// Stand-in for Realm (io.realm): in-memory object store, not the real Realm engine.
package io.realm.internal;

/**
 * Implemented by generated proxies in real Realm. Nothing implements it here, so the models'
 * instanceof checks are always false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
