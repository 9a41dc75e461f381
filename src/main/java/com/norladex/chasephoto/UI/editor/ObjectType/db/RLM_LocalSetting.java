/*
 * Stores one string key and its string value as a Realm record for general settings. The key is
 * the primary key, so each key has at most one row. The getters and setters go through the
 * realmGet$ and realmSet$ accessors, which a managed proxy overrides.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import io.realm.RLM_LocalSettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 一般设置（键值对）
 */

public class RLM_LocalSetting extends RealmObject implements RLM_LocalSettingRealmProxyInterface {
    @PrimaryKey
    String key;
    String value;

    /**
     * A Realm proxy subclass must have its object context injected here before its accessors can
     * reach the stored row.
     */
    public RLM_LocalSetting() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$key() {
        return key;
    }
    @Override
    public String realmGet$value() {
        return value;
    }
    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }
    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

}
