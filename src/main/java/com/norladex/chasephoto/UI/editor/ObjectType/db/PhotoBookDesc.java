/*
 * Stores one photo-book project as a Realm row and manages the project's folder, named "pr" plus
 * the identifier. List data (cover and inner-page settings, bottom photo ids) is kept as Gson JSON
 * strings and parsed back into lists on read, giving an empty list whenever nothing is stored. The
 * save methods write a settings JSON or the bundled theme resource into that folder and return a
 * new upload record pointing at the file; this class does not add that record to UploadArray
 * itself, but clearTempFile and countUploaded walk that list. Every getter and setter goes through
 * the realmGet$/realmSet$ pairs at the end, so Realm's generated proxy can replace the plain field
 * access.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.ChasePhotoFileHelper;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.UploadPayType;
import com.norladex.chasephoto.UI.editor.ObjectType.UploadSettingFile;

import io.realm.PhotoBookDescRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class PhotoBookDesc extends RealmObject implements PhotoBookDescRealmProxyInterface {

    public PhotoBookDesc() {
        // Managed proxies need their Realm object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getEditingDoublePageIndex() {
        return realmGet$EditingDoublePageIndex();
    }

    public int getProductType() {
        return realmGet$productType();
    }

    public void setProductType(int i) {
        realmSet$productType(i);
    }

    /**
     * Package-private, unlike the other persisted fields; it is reached through getSideColor and
     * setSideColor.
     */
    String sideColor;

    public int getInnerPageStartIdx() {
        return realmGet$innerPageStartIdx();
    }

    public void setInnerPageStartIdx(int i) {
        realmSet$innerPageStartIdx(i);
    }

    public enum ProductPrimaryClass {
        ProductPrimaryClassPhotoBook,
        ProductPrimaryClassPhotoBoard,
        ProductPrimaryClassDeskCalendar //台历
    }

    public enum EditorEnviromentProduct {
        EditorEnviromentProductPhotoBook,
        EditorEnviromentProductPhotoBoard,
        EditorEnviromentProductDeskCalendar,
        EditorEnviromentProductPhotoBookTypeBound,
        EditorEnviromentProductPhotoBookTypeButterfly,
        EditorEnviromentProductPhotoBookTypeSmallhand,
        EditorEnviromentProductPhotoBoard5Set
    }

    /**
     * Rows are matched by this value, both by copyToRealmOrUpdate in transSetTitle and by queries
     * on Properties.PK. Every per-project path embeds it after "pr", so it must be set before any
     * path method, buildPhotoBookDesc or isTempBook runs.
     */
    @PrimaryKey
    public String identifier;
    public int productPrimaryType;
    public int productType;

    public Date CreateNSDate;
    public String FolderPath;
    public String Title;
    public int fUploaded;

    public int singleLabelCount;
    public int singlePageCount;
    public int singleOtherCount;

    /**
     * Null until buildPhotoBookDesc installs an empty list; clearTempFile and countUploaded
     * iterate it.
     */
    public RealmList<RLMUploadObj> UploadArray;        //上传文件队列
    /**
     * JSON arrays of PageSetting written by savepagesetting and parsed by loadStoredPageSetting;
     * null means no settings have been stored for that part yet.
     */
    public String pageSettingsPage;
    public String pageSettingsCover;
    /**
     * JSON array of photo id strings, written and read only through _setBottomPhotoIdArray and
     * _getBottomPhotoIdArray.
     */
    public String BottomPhotoIdArray;
    public int singlePhotoCount;

    public int EditingDoublePageIndex;
    public String DeskCalendarYearMonth;
    public boolean IsAdvanceMode;

    public boolean IsContinueEdit;

    /**
     * Reset to UploadPayType.UploadPayNone by buildPhotoBookDesc.
     */
    public int fUploadPayType;

    public int innerPageStartIdx;

    public String getFolderPath() {
        return realmGet$FolderPath();
    }

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public int getSinglePageCount() {
        return realmGet$singlePageCount();
    }

    public Date getCreateNSDate() {
        return realmGet$CreateNSDate();
    }

    public void setUploadArray(RealmList<RLMUploadObj> uploaded) {
        realmSet$UploadArray(uploaded);
    }

    public RealmList<RLMUploadObj> getUploadArray() {
        return realmGet$UploadArray();
    }

    public String getPageSettingsPage() {
        return realmGet$pageSettingsPage();
    }

    public String getPageSettingsCover() {
        return realmGet$pageSettingsCover();
    }

    private String getBottomPhotoIdArray() {
        return realmGet$BottomPhotoIdArray();
    }


    public void setSinglePageCount(int singlePageCount) {
        realmSet$singlePageCount(singlePageCount);
    }

    public int getSinglePhotoCount() {
        return realmGet$singlePhotoCount();
    }

    public void setSinglePhotoCount(int singlePhotoCount) {
        realmSet$singlePhotoCount(singlePhotoCount);
    }

    public int getSingleLabelCount() {
        return realmGet$singleLabelCount();
    }

    public void setSingleLabelCount(int singleLabelCount) {
        realmSet$singleLabelCount(singleLabelCount);
    }


    public void setPageSettingsPage(String pageSettingsPage) {
        realmSet$pageSettingsPage(pageSettingsPage);
    }


    public void setPageSettingsCover(String pageSettingsCover) {
        realmSet$pageSettingsCover(pageSettingsCover);
    }


    public int getfUploaded() {
        return realmGet$fUploaded();
    }

    public void setfUploaded(int fUploaded) {
        realmSet$fUploaded(fUploaded);
    }

    public String getSideColor() {
        return realmGet$sideColor();
    }

    public void setSideColor(String sideColor) {
        realmSet$sideColor(sideColor);
    }

    /**
     * Serializes an UploadSettingFile built from this project's current fields to "settingjson" in
     * the project folder, overwriting any earlier copy. It returns a new unmanaged upload record
     * for that file, already marked processed. A write failure is only printed and the record is
     * still returned; its ExpectedSize is then whatever length the file has on disk, 0 if it does
     * not exist.
     */
    public RLMUploadObj saveSettingAndRLMUploadObj() {
        UploadSettingFile usf = UploadSettingFile.FromPhotoBookDesc(this);
        Type UploadSettingFileType = new TypeToken<UploadSettingFile>() {
        }.getType();
        Gson gson = new Gson();
        String jsonstring = gson.toJson(usf, UploadSettingFileType);

        String localpath = getSettingAPathByIdentifier("settingjson");
        try {
            FileUtils.writeStringToFile(new File(localpath), jsonstring, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RLMUploadObj settingJson = new RLMUploadObj();
        settingJson.custom_setRLMUploadObj(this.getIdentifier(), 0, 0,
                2);

        // The size is read after the write, so it matches the bytes actually on disk.
        settingJson.realmSet$ExpectedSize(new File(localpath).length());
        settingJson.realmSet$localpath(localpath);
        settingJson.realmSet$bProcessed(true);
        return settingJson;
    }

    /**
     * Copies the bundled raw theme resource to "theme.plist" in the project folder and returns a
     * processed upload record for it, built the same way as in saveSettingAndRLMUploadObj. An
     * IOException is printed and the record is still returned.
     */
    public RLMUploadObj saveThemeFileAndRLMUploadObj() {
        UploadSettingFile usf = UploadSettingFile.FromPhotoBookDesc(this);
        Type UploadSettingFileType = new TypeToken<UploadSettingFile>() {
        }.getType();
        Gson gson = new Gson();
        String jsonstring = gson.toJson(usf, UploadSettingFileType);

        String localpath = getSettingAPathByIdentifier("theme.plist");
        try {
            InputStream in = AppController.context.getResources().openRawResource(R.raw.theme);
            File out = new File(localpath);
            FileUtils.copyInputStreamToFile(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RLMUploadObj themeFile = new RLMUploadObj();
        themeFile.custom_setRLMUploadObj(this.getIdentifier(), 0, 0, 3);

        themeFile.realmSet$ExpectedSize(new File(localpath).length());
        themeFile.realmSet$localpath(localpath);
        themeFile.realmSet$bProcessed(true);
        return themeFile;
    }


    /**
     * Serializes the whole list as one JSON string and stores it in the inner-page or the cover
     * field, chosen by comparing pageSettingType with GlobalUtil.UDKeyPage and UDKeyCover; any
     * other key stores nothing. The string replaces the previous value, so callers must pass the
     * complete list rather than only the changes.
     */
    public void savepagesetting(ArrayList<PageSetting> pagesettings, String pageSettingType) {
        GsonBuilder gson1 = new GsonBuilder();
        // Lets NaN and infinite float values inside PageSetting be written out instead of making
        // Gson throw.
        gson1.serializeSpecialFloatingPointValues();
        Gson gson2 = gson1.create();
        Type clipcacheType = new TypeToken<ArrayList<PageSetting>>() {
        }.getType();
        String s = gson2.toJson(pagesettings, clipcacheType);
        if (pageSettingType.equals(GlobalUtil.UDKeyPage)) {
            this.setPageSettingsPage(s);
        } else if (pageSettingType.equals(GlobalUtil.UDKeyCover)) {
            this.setPageSettingsCover(s);
        }
    }

    /**
     * Parses BottomPhotoIdArray back into a list. A null field and stored JSON null both yield a
     * new empty list, so callers never receive null.
     */
    public ArrayList<String> _getBottomPhotoIdArray() {
        ArrayList<String> cachedArray = null;
        Gson gson = new Gson();

        if (realmGet$BottomPhotoIdArray() != null) {
            Type clipcacheType = new TypeToken<ArrayList<String>>() {
            }.getType();
            cachedArray = gson.fromJson(realmGet$BottomPhotoIdArray(), clipcacheType);

        }

        if (cachedArray == null) {
            cachedArray = new ArrayList<String>();
        }
        return cachedArray;
    }


    /**
     * Returns the cover settings followed by the inner-page settings in one list; for example, 2
     * cover entries and 10 page entries give 12, with the cover at indices 0 and 1. Both lists are
     * freshly parsed, so appending to the first one leaves the stored strings unchanged.
     */
    public ArrayList<PageSetting> loadSinglePageSetting() {
        ArrayList<PageSetting> pagearray1 = loadStoredPageSetting(GlobalUtil.UDKeyCover);
        ArrayList<PageSetting> pagearray2 = loadStoredPageSetting(GlobalUtil.UDKeyPage);
        pagearray1.addAll(pagearray2);
        return pagearray1;
    }

    /**
     * Uses the same key rule as savepagesetting. An unknown key, a null stored field or stored
     * JSON null all give an empty list rather than null.
     */
    public ArrayList<PageSetting> loadStoredPageSetting(String pageSettingType) {

        ArrayList<PageSetting> cachedArray = null;
        GsonBuilder gson1 = new GsonBuilder();
        gson1.serializeSpecialFloatingPointValues();

        Gson gson2 = gson1.create();

        if (pageSettingType.equals(GlobalUtil.UDKeyPage) && getPageSettingsPage() != null) {
            Type clipcacheType = new TypeToken<ArrayList<PageSetting>>() {
            }.getType();
            cachedArray = gson2.fromJson(getPageSettingsPage(), clipcacheType);

        } else if (pageSettingType.equals(GlobalUtil.UDKeyCover) && realmGet$pageSettingsCover() != null) {
            Type clipcacheType = new TypeToken<ArrayList<PageSetting>>() {
            }.getType();
            cachedArray = gson2.fromJson(getPageSettingsCover(), clipcacheType);
        }

        if (cachedArray == null) {
            cachedArray = new ArrayList<PageSetting>();
        }
        return cachedArray;


    }

    /**
     * Stores the list as a JSON string, replacing the previous value. A null list is written as
     * the text null, which _getBottomPhotoIdArray reads back as an empty list. On a managed
     * instance this setter, like every setter here, must run inside a Realm write transaction.
     */
    public void _setBottomPhotoIdArray(ArrayList<String> bottomPhotoIdArray) {
        Gson gson = new Gson();
        Type clipcacheType = new TypeToken<ArrayList<String>>() {
        }.getType();
        String str = gson.toJson(bottomPhotoIdArray, clipcacheType);
        realmSet$BottomPhotoIdArray(str);
    }


    /**
     * Prepares a new project: creates its folder if absent, gives it an empty upload list and no
     * pay type, and returns this for chaining. The identifier must be set first, because a null
     * one produces a folder named prnull. mkdir creates only the last level and its result is
     * ignored. The base used here is getFilesDir(), while the path helpers below start from
     * ChasePhotoFileHelper.getApplicationAPath().
     */
    public PhotoBookDesc buildPhotoBookDesc() {
        String RelativePath = String.format("/pr%s", realmGet$identifier());
        String DesAPath = String.format("%s%s", AppController.context.getFilesDir(), RelativePath);
        File dir = new File(DesAPath);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }

        setUploadArray(new RealmList<RLMUploadObj>());

        realmSet$fUploadPayType(UploadPayType.UploadPayNone);

        return this;
    }


    /**
     * Path of a page photo: for identifier abc, page 3 and slot 1 it is <app path>/prabc/3_1, with
     * no identifier prefix and no P marker in the file name.
     */
    public String getPhotoAPathByPagenum(int pagenum, int pos) {
        String RelativePath = String.format("/pr%s", realmGet$identifier());
        String DesAPath = String.format("%s%s/%d_%d",
                ChasePhotoFileHelper.getApplicationAPath(),
                RelativePath, pagenum, pos);
        return DesAPath;
    }

    /**
     * Label path in the same folder, with the file name prefixed by the identifier: abc, page 3,
     * slot 1 gives <app path>/prabc/abc_L3_1, the same name LABEL_FOMAT builds.
     */
    public String getLabelAPathByPagenum(int pagenum, int pos) {
        String RelativePath = String.format("/pr%s", realmGet$identifier());
        String DesAPath = String.format("%s%s/%s_L%d_%d",
                ChasePhotoFileHelper.getApplicationAPath(),
                RelativePath, realmGet$identifier(), pagenum, pos);
        return DesAPath;
    }

    /**
     * Path of a named file directly inside the project folder; for example, settingjson gives <app
     * path>/prabc/settingjson. The parameter is a file name, not this project's identifier.
     */
    public String getSettingAPathByIdentifier(String identifier1) {
        String RelativePath = String.format("/pr%s", realmGet$identifier());
        String DesAPath = String.format("%s%s/%s",
                ChasePhotoFileHelper.getApplicationAPath(),
                RelativePath, identifier1);
        return DesAPath;
    }

    /**
     * Recursively removes the project folder and everything in it; an IOException from the
     * deletion reaches the caller. Realm data is not touched here.
     */
    public void deleteSelfAll() throws IOException {
        String RelativePath = String.format("/pr%s", realmGet$identifier());
        String DesAPath = String.format("%s%s", ChasePhotoFileHelper.getApplicationAPath(), RelativePath);
        File dir = new File(DesAPath);
        FileUtils.deleteDirectory(dir);
    }

    /**
     * Deletes the local file of each upload record but leaves the records themselves in
     * UploadArray. Any exception is swallowed and ends the loop, for example a null UploadArray or
     * a record whose localpath is null, so the files of later records stay on disk.
     */
    public void clearTempFile() {
        try {
            RLMUploadObj uploadObj;
            for (int i = 0; i < realmGet$UploadArray().size(); i++) {
                uploadObj = (RLMUploadObj) realmGet$UploadArray().get(i);
                FileUtils.deleteQuietly(new File(uploadObj.realmGet$localpath()));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sum of the other, label and photo counters; singlePageCount is not part of it.
     */
    public int localFileCount() {
        return realmGet$singleOtherCount() + realmGet$singleLabelCount() + realmGet$singlePhotoCount();
    }

    /**
     * Counts the upload records whose flag equals UploadedFlagUploaded (5); for example, flags 5,
     * 4, 5 give 2. A null UploadArray throws here, because nothing is caught.
     */
    public int countUploaded() {
        int n = 0;
        for (int i = 0; i < realmGet$UploadArray().size(); i++) {
            RLMUploadObj obj = (RLMUploadObj) realmGet$UploadArray().get(i);
            if (obj.realmGet$fUploadedFlag() == UploadedFlag.UploadedFlagUploaded) {
                n++;
            }
        }
        return n;
    }

    /**
     * Field names as strings for Realm queries; each must match its field's name exactly, or a
     * query such as equalTo on PK fails at run time.
     */
    public static class Properties {
        public static final String PK = "identifier";    //the photobook is pk
        public static final String ProductPrimaryType = "productPrimaryType";
        public static final String ProductType = "productType";
    }

    /**
     * Integer states stored in an upload record's fUploadedFlag; in this class only
     * UploadedFlagUploaded is tested, by countUploaded.
     */
    public static class UploadedFlag {
        public static final int UploadedFlagError = -1;
        public static final int UploadedFlagNOT = 0;
        public static final int UploadedFlagPending = 1;
        public static final int UploadedFlagProcessing = 2;
        public static final int UploadedFlagProcessed = 3;
        public static final int UploadedFlagUploading = 4;
        public static final int UploadedFlagUploaded = 5;
    }

    public static class Constants {

        public static final String DB_BOOK_TEMP_ID = "Temp";
        public static final String DB_BOARD_TEMP_ID = "DB_BOOKBOARD_TEMP_ID";
        public static final String DB_DESKCALENDAR_TEMP_ID = "DB_DESKCALENDAR_TEMP_ID";

    }

    /**
     * Name builders from an identifier: THEME_FOMAT("abc") gives abc_theme, and
     * SETTING_FOMAT("abc") gives abc_settingjson.
     */
    public static String THEME_FOMAT(String identifier) {
        return String.format("%s_theme", identifier);
    }

    public static String SETTING_FOMAT(String identifier) {
        return String.format("%s_settingjson", identifier);
    }

    /**
     * PHOTO_FOMAT("abc", 3, 1) gives abc_P3_1, which differs from the 3_1 file name that
     * getPhotoAPathByPagenum uses.
     */
    public static String PHOTO_FOMAT(String identifier, int pagenum, int pos) {
        return String.format("%s_P%d_%d", identifier, pagenum, pos);
    }

    public static String LABEL_FOMAT(String identifier, int pagenum, int pos) {
        return String.format("%s_L%d_%d", identifier, pagenum, pos);
    }

    /**
     * Renames the project and writes it inside its own transaction. The title is set before
     * copyToRealmOrUpdate, which upserts by identifier, so the row receives the new title together
     * with all other current fields of this object. Unlike RLMBuyCar.setCar, it does not check
     * isInTransaction, so calling it while this thread already holds a write transaction makes
     * beginTransaction throw.
     */
    public void transSetTitle(String name) {
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        realm.beginTransaction();
        realmSet$Title(name);
        realm.copyToRealmOrUpdate(this);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * True when the identifier equals the temp id of the product that EditorEnviroment maps this
     * project to; a null identifier throws.
     */
    public boolean isTempBook() {
        MenuProduct product = EditorEnviroment.getProductByPhotoBookDesc(this);
        if (realmGet$identifier().equals(product.getDB_TEMP_ID())) {
            return true;
        }
        return false;
    }

    /**
     * Plain field accessors required by the proxy interface. A Realm-generated proxy subclass
     * overrides them to read and write the stored row, which is why the public getters and setters
     * above call these instead of touching the fields.
     */
    @Override
    public String realmGet$BottomPhotoIdArray() {
        return BottomPhotoIdArray;
    }

    @Override
    public Date realmGet$CreateNSDate() {
        return CreateNSDate;
    }

    @Override
    public String realmGet$DeskCalendarYearMonth() {
        return DeskCalendarYearMonth;
    }

    @Override
    public int realmGet$EditingDoublePageIndex() {
        return EditingDoublePageIndex;
    }

    @Override
    public String realmGet$FolderPath() {
        return FolderPath;
    }

    @Override
    public boolean realmGet$IsAdvanceMode() {
        return IsAdvanceMode;
    }

    @Override
    public boolean realmGet$IsContinueEdit() {
        return IsContinueEdit;
    }

    @Override
    public String realmGet$Title() {
        return Title;
    }

    @Override
    public RealmList<RLMUploadObj> realmGet$UploadArray() {
        return UploadArray;
    }

    @Override
    public int realmGet$fUploadPayType() {
        return fUploadPayType;
    }

    @Override
    public int realmGet$fUploaded() {
        return fUploaded;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public int realmGet$innerPageStartIdx() {
        return innerPageStartIdx;
    }

    @Override
    public String realmGet$pageSettingsCover() {
        return pageSettingsCover;
    }

    @Override
    public String realmGet$pageSettingsPage() {
        return pageSettingsPage;
    }

    @Override
    public int realmGet$productPrimaryType() {
        return productPrimaryType;
    }

    @Override
    public int realmGet$productType() {
        return productType;
    }

    @Override
    public String realmGet$sideColor() {
        return sideColor;
    }

    @Override
    public int realmGet$singleLabelCount() {
        return singleLabelCount;
    }

    @Override
    public int realmGet$singleOtherCount() {
        return singleOtherCount;
    }

    @Override
    public int realmGet$singlePageCount() {
        return singlePageCount;
    }

    @Override
    public int realmGet$singlePhotoCount() {
        return singlePhotoCount;
    }

    @Override
    public void realmSet$BottomPhotoIdArray(String bottomPhotoIdArray) {
        this.BottomPhotoIdArray = bottomPhotoIdArray;
    }

    @Override
    public void realmSet$CreateNSDate(Date createNSDate) {
        this.CreateNSDate = createNSDate;
    }

    @Override
    public void realmSet$DeskCalendarYearMonth(String deskCalendarYearMonth) {
        this.DeskCalendarYearMonth = deskCalendarYearMonth;
    }

    @Override
    public void realmSet$EditingDoublePageIndex(int editingDoublePageIndex) {
        this.EditingDoublePageIndex = editingDoublePageIndex;
    }

    @Override
    public void realmSet$FolderPath(String folderPath) {
        this.FolderPath = folderPath;
    }

    @Override
    public void realmSet$IsAdvanceMode(boolean isAdvanceMode) {
        this.IsAdvanceMode = isAdvanceMode;
    }

    @Override
    public void realmSet$IsContinueEdit(boolean isContinueEdit) {
        this.IsContinueEdit = isContinueEdit;
    }

    @Override
    public void realmSet$Title(String title) {
        this.Title = title;
    }

    @Override
    public void realmSet$UploadArray(RealmList<RLMUploadObj> uploadArray) {
        this.UploadArray = uploadArray;
    }

    @Override
    public void realmSet$fUploadPayType(int fUploadPayType) {
        this.fUploadPayType = fUploadPayType;
    }

    @Override
    public void realmSet$fUploaded(int fUploaded) {
        this.fUploaded = fUploaded;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$innerPageStartIdx(int innerPageStartIdx) {
        this.innerPageStartIdx = innerPageStartIdx;
    }

    @Override
    public void realmSet$pageSettingsCover(String pageSettingsCover) {
        this.pageSettingsCover = pageSettingsCover;
    }

    @Override
    public void realmSet$pageSettingsPage(String pageSettingsPage) {
        this.pageSettingsPage = pageSettingsPage;
    }

    @Override
    public void realmSet$productPrimaryType(int productPrimaryType) {
        this.productPrimaryType = productPrimaryType;
    }

    @Override
    public void realmSet$productType(int productType) {
        this.productType = productType;
    }

    @Override
    public void realmSet$sideColor(String sideColor) {
        this.sideColor = sideColor;
    }

    @Override
    public void realmSet$singleLabelCount(int singleLabelCount) {
        this.singleLabelCount = singleLabelCount;
    }

    @Override
    public void realmSet$singleOtherCount(int singleOtherCount) {
        this.singleOtherCount = singleOtherCount;
    }

    @Override
    public void realmSet$singlePageCount(int singlePageCount) {
        this.singlePageCount = singlePageCount;
    }

    @Override
    public void realmSet$singlePhotoCount(int singlePhotoCount) {
        this.singlePhotoCount = singlePhotoCount;
    }
}
