/*
 * Declares Realm accessor pairs for one stored record: a long id, name, MD5 string, file size,
 * expected size, type, path and an enabled value.
 */
package io.realm;

public interface RLMResourceRealmProxyInterface {
    public long realmGet$ResId();
    public void realmSet$ResId(long value);

    public String realmGet$ResName();
    public void realmSet$ResName(String value);

    public String realmGet$ResMD5();
    public void realmSet$ResMD5(String value);

    public long realmGet$ResFileSize();
    public void realmSet$ResFileSize(long value);

    public int realmGet$ResType();
    public void realmSet$ResType(int value);

    public long realmGet$ResExpectedSize();
    public void realmSet$ResExpectedSize(long value);

    public String realmGet$ResPath();
    public void realmSet$ResPath(String value);

    /**
     * ResEnabled is an int rather than a boolean, so it can hold values other than zero and one.
     */
    public int realmGet$ResEnabled();
    public void realmSet$ResEnabled(int value);
}
