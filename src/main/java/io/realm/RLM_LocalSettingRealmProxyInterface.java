/*
 * Stores one String key together with its String value as a Realm record.
 */
package io.realm;

public interface RLM_LocalSettingRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);

    public String realmGet$value();
    public void realmSet$value(String value);
}
