/*
 * Stores one photo-book upload item in Realm: a photo, a label, a setting JSON or a theme. Each
 * item is keyed by a string identifier that PhotoBookDesc formats from the book id and, for photos
 * and labels, the page and view index. custom_setRLMUploadObj builds that identifier from the
 * source type and fills the identity fields. The two static lookups rebuild the setting or theme
 * identifier for a book and return its row. The public getters and setters go through the
 * realmGet$ and realmSet$ accessors so that managed proxies work.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import com.norladex.chasephoto.AppController;

import io.realm.RLMUploadObjRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RLMUploadObj extends RealmObject implements RLMUploadObjRealmProxyInterface {

    public static class Properties {
        /**
         * These strings are used as query field names and must match the fields below; PK names
         * the primary key field identifier.
         */
        public static final String PK = "identifier";
        public static final String uploadId = "uploadId";
        public static final String fUploadedFlag = "fUploadedFlag";
        public static final String bookId = "bookId";
    }

    public static class SourceType {
        /**
         * These values pick the identifier format in custom_setRLMUploadObj and are stored in
         * sourceType.
         */
        public static final int SourceTypePhoto = 0;
        public static final int SourceTypeLabel = 1;
        public static final int SourceTypeSettingJson = 2;
        public static final int SourceTypeSettingTheme = 3;
    }

    /**
     * Sets only the identity fields and clears bProcessed; uploadId, localpath, fUploadedFlag,
     * ExpectedSize, BytesSent and bNeedUpload keep their previous values.
     */
    public void custom_setRLMUploadObj(String bookId, int pageNum, int viewIdx, int sourceType)
    {
        String key = null;
        if (sourceType == SourceType.SourceTypeSettingJson)
        {
            // Setting and theme keys depend only on bookId, so two calls for the same book with
            // different pageNum or viewIdx give the same identifier.
            key = PhotoBookDesc.SETTING_FOMAT(bookId);
        }
        else if (sourceType == SourceType.SourceTypePhoto)
        {
            // Photo and label keys include page and view, giving one row per book, page, view and
            // kind.
            key = PhotoBookDesc.PHOTO_FOMAT(bookId,pageNum,viewIdx);
        }
        else if (sourceType == SourceType.SourceTypeLabel)
        {
            key = PhotoBookDesc.LABEL_FOMAT(bookId,pageNum,viewIdx);
        }
        else if (sourceType == SourceType.SourceTypeSettingTheme)
        {
            key = PhotoBookDesc.THEME_FOMAT(bookId);
        }

        // A sourceType outside 0..3 matches no branch, so key stays null and the identifier is set
        // to null.
        setIdentifier(key);
        setSourceType(sourceType);
        setBookId(bookId);
        setPageNum(pageNum);
        setViewIdx(viewIdx);
        setbProcessed(false);
    }

    /**
     * This holds the formatted key, and the lookups below find rows by rebuilding the same key.
     */
    @PrimaryKey
    public String identifier;
    public String uploadId;
    public String localpath;
    /**
     * Queries can filter on this field by the name in Properties.fUploadedFlag.
     */
    public int fUploadedFlag;
    public boolean bProcessed;
    public int pageNum;
    public String bookId;
    public long ExpectedSize;
    public long BytesSent;
    public int viewIdx;
    public int sourceType;
    public boolean bNeedUpload;

    /**
     * A Realm proxy subclass must have its object context injected here before its accessors can
     * reach the stored row.
     */
    public RLMUploadObj() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public void setIdentifier(String identifier) {
        realmSet$identifier(identifier);
    }

    public String getUploadId() {
        return realmGet$uploadId();
    }

    public void setUploadId(String uploadId) {
        realmSet$uploadId(uploadId);
    }

    public String getLocalpath() {
        return realmGet$localpath();
    }

    public void setLocalpath(String localpath) {
        realmSet$localpath(localpath);
    }

    public int getfUploadedFlag() {
        return realmGet$fUploadedFlag();
    }

    public void setfUploadedFlag(int fUploadedFlag) {
        realmSet$fUploadedFlag(fUploadedFlag);
    }

    public boolean isbProcessed() {
        return realmGet$bProcessed();
    }

    public void setbProcessed(boolean bProcessed) {
        realmSet$bProcessed(bProcessed);
    }

    public int getPageNum() {
        return realmGet$pageNum();
    }

    public void setPageNum(int pageNum) {
        realmSet$pageNum(pageNum);
    }

    public String getBookId() {
        return realmGet$bookId();
    }

    public void setBookId(String bookId) {
        realmSet$bookId(bookId);
    }

    public long getExpectedSize() {
        return realmGet$ExpectedSize();
    }

    public void setExpectedSize(long ExpectedSize) {
        realmSet$ExpectedSize(ExpectedSize);
    }

    public long getBytesSent() {
        return realmGet$BytesSent();
    }

    public void setBytesSent(long BytesSent) {
        realmSet$BytesSent(BytesSent);
    }

    public int getViewIdx() {
        return realmGet$viewIdx();
    }

    public void setViewIdx(int viewIdx) {
        realmSet$viewIdx(viewIdx);
    }

    public int getSourceType() {
        return realmGet$sourceType();
    }

    public void setSourceType(int sourceType) {
        realmSet$sourceType(sourceType);
    }

    public boolean isbNeedUpload() {
        return realmGet$bNeedUpload();
    }

    public void setbNeedUpload(boolean bNeedUpload) {
        realmSet$bNeedUpload(bNeedUpload);
    }

    /**
     * Uses the same SETTING_FOMAT key that custom_setRLMUploadObj writes for SourceTypeSettingJson
     * and returns the first match, or null if there is none.
     */
    public static RLMUploadObj getRLMUploadObj_jsonFile(String BookId)
    {
        // The Realm is left open here, because a returned managed object can only be read while
        // its Realm is open.
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        return (RLMUploadObj)realm.where(RLMUploadObj.class)
                .equalTo(Properties.PK,PhotoBookDesc.SETTING_FOMAT(BookId)).findFirst();
    }

    /**
     * Mirrors getRLMUploadObj_jsonFile with the THEME_FOMAT key used for SourceTypeSettingTheme.
     */
    public static RLMUploadObj getRLMUploadObj_themeFile(String BookId)
    {
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        return (RLMUploadObj)realm.where(RLMUploadObj.class)
                .equalTo(Properties.PK,PhotoBookDesc.THEME_FOMAT(BookId)).findFirst();
    }

    // methods from realm
    @Override
    public long  realmGet$BytesSent() {
        // On an unmanaged instance these accessors touch the public fields directly; a managed
        // proxy overrides them to use the stored row.
        return BytesSent;
    }
    @Override
    public long  realmGet$ExpectedSize() {
        return ExpectedSize;
    }
    @Override
    public boolean  realmGet$bNeedUpload() {
        return bNeedUpload;
    }
    @Override
    public boolean  realmGet$bProcessed() {
        return bProcessed;
    }
    @Override
    public String  realmGet$bookId() {
        return bookId;
    }
    @Override
    public int  realmGet$fUploadedFlag() {
        return fUploadedFlag;
    }
    @Override
    public String  realmGet$identifier() {
        return identifier;
    }
    @Override
    public String  realmGet$localpath() {
        return localpath;
    }
    @Override
    public int  realmGet$pageNum() {
        return pageNum;
    }
    @Override
    public int  realmGet$sourceType() {
        return sourceType;
    }
    @Override
    public String  realmGet$uploadId() {
        return uploadId;
    }
    @Override
    public int  realmGet$viewIdx() {
        return viewIdx;
    }
    @Override
    public void  realmSet$BytesSent(long BytesSent) {
        this.BytesSent = BytesSent;
    }
    @Override
    public void  realmSet$ExpectedSize(long ExpectedSize) {
        this.ExpectedSize = ExpectedSize;
    }
    @Override
    public void  realmSet$bNeedUpload(boolean bNeedUpload) {
        this.bNeedUpload = bNeedUpload;
    }
    @Override
    public void  realmSet$bProcessed(boolean bProcessed) {
        this.bProcessed = bProcessed;
    }
    @Override
    public void  realmSet$bookId(String bookId) {
        this.bookId = bookId;
    }
    @Override
    public void  realmSet$fUploadedFlag(int fUploadedFlag) {
        this.fUploadedFlag = fUploadedFlag;
    }
    @Override
    public void  realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }
    @Override
    public void  realmSet$localpath(String localpath) {
        this.localpath = localpath;
    }
    @Override
    public void  realmSet$pageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    @Override
    public void  realmSet$sourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    @Override
    public void  realmSet$uploadId(String uploadId) {
        this.uploadId = uploadId;
    }
    @Override
    public void  realmSet$viewIdx(int viewIdx) {
        // Code that writes the public fields directly bypasses these setters, so such writes never
        // reach the stored row of a managed object.
        this.viewIdx = viewIdx;
    }

}
