/*
 * Pairs a String identifier with a String content value for one Realm record.
 */
package io.realm;

public interface RLMBuyCarRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);

    public String realmGet$content();
    public void realmSet$content(String value);
}
