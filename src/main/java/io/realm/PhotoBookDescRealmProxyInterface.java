/*
 * Declares the paired realmGet$ and realmSet$ accessors through which Realm reads and writes each
 * stored field of one record. Each property has a getter and setter of the same type. The stored
 * values are Strings, ints, booleans, one Date and a list of upload records. A Realm proxy that
 * implements this interface serves these calls from the stored row instead of plain Java fields.
 */
package io.realm;

import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMUploadObj;

import java.util.Date;

public interface PhotoBookDescRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);

    public String realmGet$Title();
    public void realmSet$Title(String value);

    public String realmGet$FolderPath();
    public void realmSet$FolderPath(String value);

    /**
     * The photo id array is stored as a single String rather than a list, so any splitting into
     * separate ids happens outside these accessors.
     */
    public String realmGet$BottomPhotoIdArray();
    public void realmSet$BottomPhotoIdArray(String value);

    public int realmGet$productType();
    public void realmSet$productType(int value);

    public int realmGet$productPrimaryType();
    public void realmSet$productPrimaryType(int value);

    public int realmGet$EditingDoublePageIndex();
    public void realmSet$EditingDoublePageIndex(int value);

    public int realmGet$singlePageCount();
    public void realmSet$singlePageCount(int value);

    public int realmGet$singleLabelCount();
    public void realmSet$singleLabelCount(int value);

    public int realmGet$singleOtherCount();
    public void realmSet$singleOtherCount(int value);

    public int realmGet$singlePhotoCount();
    public void realmSet$singlePhotoCount(int value);

    public int realmGet$innerPageStartIdx();
    public void realmSet$innerPageStartIdx(int value);

    public String realmGet$pageSettingsCover();
    public void realmSet$pageSettingsCover(String value);

    public String realmGet$pageSettingsPage();
    public void realmSet$pageSettingsPage(String value);

    public boolean realmGet$IsAdvanceMode();
    public void realmSet$IsAdvanceMode(boolean value);

    public String realmGet$DeskCalendarYearMonth();
    public void realmSet$DeskCalendarYearMonth(String value);

    public String realmGet$sideColor();
    public void realmSet$sideColor(String value);

    /**
     * This is the only property typed as a RealmList, so it holds linked RLMUploadObj records
     * rather than a single column value.
     */
    public RealmList<RLMUploadObj> realmGet$UploadArray();
    public void realmSet$UploadArray(RealmList<RLMUploadObj> value);

    public int realmGet$fUploaded();
    public void realmSet$fUploaded(int value);

    public int realmGet$fUploadPayType();
    public void realmSet$fUploadPayType(int value);

    /**
     * CreateNSDate is the only Date-typed property here; every other value is a String, int or
     * boolean.
     */
    public Date realmGet$CreateNSDate();
    public void realmSet$CreateNSDate(Date value);

    public boolean realmGet$IsContinueEdit();
    public void realmSet$IsContinueEdit(boolean value);
}
