/*
 * Declares Realm accessor pairs for one upload record, holding its identifiers, view and page
 * position, source type, local path, byte counts and status flags.
 */
package io.realm;

public interface RLMUploadObjRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);

    public int realmGet$viewIdx();
    public void realmSet$viewIdx(int value);

    public int realmGet$pageNum();
    public void realmSet$pageNum(int value);

    public int realmGet$sourceType();
    public void realmSet$sourceType(int value);

    public String realmGet$localpath();
    public void realmSet$localpath(String value);

    /**
     * bookId refers to another record only by String value; this interface declares no Realm link
     * for it.
     */
    public String realmGet$bookId();
    public void realmSet$bookId(String value);

    /**
     * BytesSent and ExpectedSize are longs, so byte counts beyond the int range still fit.
     */
    public long realmGet$BytesSent();
    public void realmSet$BytesSent(long value);

    public long realmGet$ExpectedSize();
    public void realmSet$ExpectedSize(long value);

    public String realmGet$uploadId();
    public void realmSet$uploadId(String value);

    /**
     * The uploaded flag is an int, while the two flags below are booleans.
     */
    public int realmGet$fUploadedFlag();
    public void realmSet$fUploadedFlag(int value);

    public boolean realmGet$bNeedUpload();
    public void realmSet$bNeedUpload(boolean value);

    public boolean realmGet$bProcessed();
    public void realmSet$bProcessed(boolean value);
}
