/*
 * Backs the PhotoBookDesc model with a Realm table row. PhotoBookDescRealmProxy subclasses the
 * model and routes every field getter and setter to a Row through a ProxyState, using column
 * positions cached in PhotoBookDescColumnInfo. Static helpers do the rest of the work: they define
 * the schema and check an opened file's table against it in validateTable. They build objects from
 * JSONObject or JsonReader input, copy unmanaged objects in through copyOrUpdate, copy and update,
 * write them straight to native tables with insert and insertOrUpdate, and copy managed ones back
 * out with createDetachedCopy. UploadArray, a link list to RLMUploadObj, is the only relation, and
 * each static helper that fills it hands the list items to RLMUploadObjRealmProxy's matching
 * method. The string field identifier is the primary key; it is fixed when a row is created, and
 * the insert paths and the paths that can update look rows up by it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMUploadObj;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is a view over one row and holds no field values of its own. Every realmGet$ reads
 * the row and every realmSet$ writes it, after checking that the owning Realm can still be used.
 * The columnInfo and proxyState fields are filled by realm$injectObjectContext, and the
 * UploadArray list wrapper is created lazily on the first read.
 */
public class PhotoBookDescRealmProxy extends PhotoBookDesc
    implements RealmObjectProxy, PhotoBookDescRealmProxyInterface {

    /**
     * Holds the column position of each PhotoBookDesc field in one particular table, so accessors
     * index the row by number instead of looking up a name on every call. The name-to-index map
     * handed to setIndicesMap carries the same numbers, keyed by field name.
     */
    static final class PhotoBookDescColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * One long per persisted field, in the same order as FIELD_NAMES. Each value is a column
         * position in the table given to the constructor and only has meaning for that table.
         */
        public long EditingDoublePageIndexIndex;
        public long IsAdvanceModeIndex;
        public long IsContinueEditIndex;
        public long fUploadPayTypeIndex;
        public long identifierIndex;
        public long FolderPathIndex;
        public long TitleIndex;
        public long sideColorIndex;
        public long singlePageCountIndex;
        public long productTypeIndex;
        public long innerPageStartIdxIndex;
        public long singlePhotoCountIndex;
        public long singleLabelCountIndex;
        public long singleOtherCountIndex;
        public long CreateNSDateIndex;
        public long UploadArrayIndex;
        public long fUploadedIndex;
        public long pageSettingsPageIndex;
        public long pageSettingsCoverIndex;
        public long BottomPhotoIdArrayIndex;
        public long DeskCalendarYearMonthIndex;
        public long productPrimaryTypeIndex;

        /**
         * Resolves all 22 field names against table under the class name PhotoBookDesc and stores
         * each position both in its field and in indicesMap. The path argument is passed along
         * with every lookup, so the caller, validateTable, supplies the Realm file path here.
         */
        PhotoBookDescColumnInfo(String path, Table table) {
            // Sized for the 22 entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(22);
            this.EditingDoublePageIndexIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "EditingDoublePageIndex");
            indicesMap.put("EditingDoublePageIndex", this.EditingDoublePageIndexIndex);
            this.IsAdvanceModeIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "IsAdvanceMode");
            indicesMap.put("IsAdvanceMode", this.IsAdvanceModeIndex);
            this.IsContinueEditIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "IsContinueEdit");
            indicesMap.put("IsContinueEdit", this.IsContinueEditIndex);
            this.fUploadPayTypeIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "fUploadPayType");
            indicesMap.put("fUploadPayType", this.fUploadPayTypeIndex);
            this.identifierIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "identifier");
            indicesMap.put("identifier", this.identifierIndex);
            this.FolderPathIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "FolderPath");
            indicesMap.put("FolderPath", this.FolderPathIndex);
            this.TitleIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "Title");
            indicesMap.put("Title", this.TitleIndex);
            this.sideColorIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "sideColor");
            indicesMap.put("sideColor", this.sideColorIndex);
            this.singlePageCountIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "singlePageCount");
            indicesMap.put("singlePageCount", this.singlePageCountIndex);
            this.productTypeIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "productType");
            indicesMap.put("productType", this.productTypeIndex);
            this.innerPageStartIdxIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "innerPageStartIdx");
            indicesMap.put("innerPageStartIdx", this.innerPageStartIdxIndex);
            this.singlePhotoCountIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "singlePhotoCount");
            indicesMap.put("singlePhotoCount", this.singlePhotoCountIndex);
            this.singleLabelCountIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "singleLabelCount");
            indicesMap.put("singleLabelCount", this.singleLabelCountIndex);
            this.singleOtherCountIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "singleOtherCount");
            indicesMap.put("singleOtherCount", this.singleOtherCountIndex);
            this.CreateNSDateIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "CreateNSDate");
            indicesMap.put("CreateNSDate", this.CreateNSDateIndex);
            this.UploadArrayIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "UploadArray");
            indicesMap.put("UploadArray", this.UploadArrayIndex);
            this.fUploadedIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "fUploaded");
            indicesMap.put("fUploaded", this.fUploadedIndex);
            this.pageSettingsPageIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "pageSettingsPage");
            indicesMap.put("pageSettingsPage", this.pageSettingsPageIndex);
            this.pageSettingsCoverIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "pageSettingsCover");
            indicesMap.put("pageSettingsCover", this.pageSettingsCoverIndex);
            this.BottomPhotoIdArrayIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "BottomPhotoIdArray");
            indicesMap.put("BottomPhotoIdArray", this.BottomPhotoIdArrayIndex);
            this.DeskCalendarYearMonthIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "DeskCalendarYearMonth");
            indicesMap.put("DeskCalendarYearMonth", this.DeskCalendarYearMonthIndex);
            this.productPrimaryTypeIndex = getValidColumnIndex(path, table, "PhotoBookDesc", "productPrimaryType");
            indicesMap.put("productPrimaryType", this.productPrimaryTypeIndex);

            // The map is registered only after every lookup has run, so a lookup that throws
            // leaves no partial map behind.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with those held by other, which must be a PhotoBookDescColumnInfo
         * or the cast throws ClassCastException. Anyone already holding this instance then sees
         * the new column positions without the instance being replaced.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final PhotoBookDescColumnInfo otherInfo = (PhotoBookDescColumnInfo) other;
            this.EditingDoublePageIndexIndex = otherInfo.EditingDoublePageIndexIndex;
            this.IsAdvanceModeIndex = otherInfo.IsAdvanceModeIndex;
            this.IsContinueEditIndex = otherInfo.IsContinueEditIndex;
            this.fUploadPayTypeIndex = otherInfo.fUploadPayTypeIndex;
            this.identifierIndex = otherInfo.identifierIndex;
            this.FolderPathIndex = otherInfo.FolderPathIndex;
            this.TitleIndex = otherInfo.TitleIndex;
            this.sideColorIndex = otherInfo.sideColorIndex;
            this.singlePageCountIndex = otherInfo.singlePageCountIndex;
            this.productTypeIndex = otherInfo.productTypeIndex;
            this.innerPageStartIdxIndex = otherInfo.innerPageStartIdxIndex;
            this.singlePhotoCountIndex = otherInfo.singlePhotoCountIndex;
            this.singleLabelCountIndex = otherInfo.singleLabelCountIndex;
            this.singleOtherCountIndex = otherInfo.singleOtherCountIndex;
            this.CreateNSDateIndex = otherInfo.CreateNSDateIndex;
            this.UploadArrayIndex = otherInfo.UploadArrayIndex;
            this.fUploadedIndex = otherInfo.fUploadedIndex;
            this.pageSettingsPageIndex = otherInfo.pageSettingsPageIndex;
            this.pageSettingsCoverIndex = otherInfo.pageSettingsCoverIndex;
            this.BottomPhotoIdArrayIndex = otherInfo.BottomPhotoIdArrayIndex;
            this.DeskCalendarYearMonthIndex = otherInfo.DeskCalendarYearMonthIndex;
            this.productPrimaryTypeIndex = otherInfo.productPrimaryTypeIndex;

            // The name map is taken from other as well, so the numeric fields and the map keep
            // agreeing with each other.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the ColumnInfo clone to this type. The index fields are primitives, so the clone
         * holds its own copy of each number.
         */
        @Override
        public final PhotoBookDescColumnInfo clone() {
            return (PhotoBookDescColumnInfo) super.clone();
        }

    }
    /**
     * Set by realm$injectObjectContext from the thread's object context; every accessor reads its
     * column positions from here.
     */
    private PhotoBookDescColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm, Row, default-value flag and excluded field names. It is null until
     * realm$injectObjectContext runs, and that method also uses the null to tell whether it has
     * already run.
     */
    private ProxyState<PhotoBookDesc> proxyState;
    /**
     * Cached RealmList wrapper for the UploadArray link list. It is built on the first
     * realmGet$UploadArray call and then reused for the life of this proxy.
     */
    private RealmList<RLMUploadObj> UploadArrayRealmList;
    /**
     * Field names in column order, returned by getFieldNames. The static block wraps the list as
     * unmodifiable, so callers cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("EditingDoublePageIndex");
        fieldNames.add("IsAdvanceMode");
        fieldNames.add("IsContinueEdit");
        fieldNames.add("fUploadPayType");
        fieldNames.add("identifier");
        fieldNames.add("FolderPath");
        fieldNames.add("Title");
        fieldNames.add("sideColor");
        fieldNames.add("singlePageCount");
        fieldNames.add("productType");
        fieldNames.add("innerPageStartIdx");
        fieldNames.add("singlePhotoCount");
        fieldNames.add("singleLabelCount");
        fieldNames.add("singleOtherCount");
        fieldNames.add("CreateNSDate");
        fieldNames.add("UploadArray");
        fieldNames.add("fUploaded");
        fieldNames.add("pageSettingsPage");
        fieldNames.add("pageSettingsCover");
        fieldNames.add("BottomPhotoIdArray");
        fieldNames.add("DeskCalendarYearMonth");
        fieldNames.add("productPrimaryType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm can construct a proxy. proxyState must already be
     * non-null when this body runs, which means realm$injectObjectContext has run earlier in
     * construction. The helpers below therefore load the thread's object context right before
     * calling new PhotoBookDescRealmProxy() and clear it in a finally block.
     */
    PhotoBookDescRealmProxy() {
        // Ends the construction phase. From here on the setters skip their default-value branch
        // and write through the checked Row path, and realmSet$identifier throws instead of
        // silently returning.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, Row, ColumnInfo, default-value flag and excluded fields out of the
     * thread-local BaseRealm.objectContext, which the caller must have set for this row
     * beforehand. If called again it returns at once, so the first context stays in force.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set up with this class's column info. Building this
        // proxy under another class's context throws ClassCastException here.
        this.columnInfo = (PhotoBookDescColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PhotoBookDesc>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the 64-bit integer cell and narrows it to int, keeping only the low 32 bits: a stored
     * 4294967303 (2^32 + 7) comes back as 7. checkIfValid runs first, so an unusable Realm fails
     * before the row is touched.
     */
    @Override
    public int realmGet$EditingDoublePageIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.EditingDoublePageIndexIndex);
    }

    /**
     * Works in two modes. While the proxy is under construction, the value is written only if the
     * context allowed default values; it goes straight through the Table with a trailing true flag
     * that marks it as a default, and skips the validity check. Once construction has finished,
     * the value goes through the Row after checkIfValid. The int is widened to long, so any int
     * comes back unchanged from the getter.
     */
    @Override
    public void realmSet$EditingDoublePageIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            // Default values are off in copy and in the proxies built over existing rows. In those
            // cases, values the model assigns through setters during construction are dropped, so
            // they cannot overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the row's Table with the row index rather than through the Row
            // itself, because that Table call is the one that takes the default flag.
            row.getTable().setLong(columnInfo.EditingDoublePageIndexIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.EditingDoublePageIndexIndex, value);
    }

    /**
     * Same pattern as the int getter, but for a boolean cell. validateTable requires this column
     * to be non-nullable, so there is no null case to handle.
     */
    @Override
    public boolean realmGet$IsAdvanceMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.IsAdvanceModeIndex);
    }

    /**
     * Follows realmSet$EditingDoublePageIndex: a default-value write through the Table during
     * construction when allowed, and a checked Row write afterwards.
     */
    @Override
    public void realmSet$IsAdvanceMode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.IsAdvanceModeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.IsAdvanceModeIndex, value);
    }

    /**
     * Reads the row on every call; the proxy caches no scalar values, so the result always
     * reflects the row as this Realm currently sees it.
     */
    @Override
    public boolean realmGet$IsContinueEdit() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.IsContinueEditIndex);
    }

    @Override
    public void realmSet$IsContinueEdit(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.IsContinueEditIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.IsContinueEditIndex, value);
    }

    /**
     * fUploadPayType is an integer column read through getLong and narrowed to int, like the other
     * int fields.
     */
    @Override
    public int realmGet$fUploadPayType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fUploadPayTypeIndex);
    }

    /**
     * Nothing here checks ranges, so any int, including a negative one, is stored as given.
     */
    @Override
    public void realmSet$fUploadPayType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fUploadPayTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fUploadPayTypeIndex, value);
    }

    /**
     * Returns the primary key string. A stored null is possible, because validateTable requires
     * this column to be nullable.
     */
    @Override
    public String realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.identifierIndex);
    }

    /**
     * The primary key cannot be changed through a proxy. During construction the call is ignored,
     * because the key was already given when the row was created by createObjectInternal or
     * addEmptyRowWithPrimaryKey. After construction the call always throws RealmException, even
     * when value equals the current key.
     */
    @Override
    public void realmSet$identifier(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // checkIfValid runs before the throw, so an unusable Realm reports that problem rather
        // than the key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    /**
     * Unlike the int columns, FolderPath is nullable, so the cell may hold null.
     */
    @Override
    public String realmGet$FolderPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.FolderPathIndex);
    }

    /**
     * Strings need an explicit null branch because null is written with setNull, not setString.
     * The construction-time Table path and the later Row path both split on null in the same way.
     */
    @Override
    public void realmSet$FolderPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.FolderPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.FolderPathIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Returning after setNull keeps the setString below from running with a null argument.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.FolderPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.FolderPathIndex, value);
    }

    /**
     * Title is a nullable string column read straight from the row.
     */
    @Override
    public String realmGet$Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.TitleIndex);
    }

    /**
     * Same null handling as realmSet$FolderPath: setNull for null and setString otherwise, in both
     * the construction mode and the managed mode.
     */
    @Override
    public void realmSet$Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.TitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.TitleIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.TitleIndex, value);
    }

    /**
     * sideColor is a nullable string column; whatever text was stored comes back as is.
     */
    @Override
    public String realmGet$sideColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sideColorIndex);
    }

    /**
     * Same two-mode, null-splitting write as the other string setters.
     */
    @Override
    public void realmSet$sideColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sideColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sideColorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sideColorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sideColorIndex, value);
    }

    /**
     * singlePageCount is a non-nullable integer column, narrowed to int on read.
     */
    @Override
    public int realmGet$singlePageCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.singlePageCountIndex);
    }

    /**
     * Same two-mode write as the other int setters. Counts are not checked, so a negative value is
     * stored as given.
     */
    @Override
    public void realmSet$singlePageCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.singlePageCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.singlePageCountIndex, value);
    }

    /**
     * productType is read as a long and narrowed to int, so only the low 32 bits of the stored
     * value survive.
     */
    @Override
    public int realmGet$productType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productTypeIndex);
    }

    /**
     * During construction the write happens only when the context accepts default values;
     * afterwards it goes through the Row after checkIfValid.
     */
    @Override
    public void realmSet$productType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productTypeIndex, value);
    }

    /**
     * innerPageStartIdx is a non-nullable integer column, read and narrowed to int like the other
     * counters.
     */
    @Override
    public int realmGet$innerPageStartIdx() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.innerPageStartIdxIndex);
    }

    @Override
    public void realmSet$innerPageStartIdx(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.innerPageStartIdxIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.innerPageStartIdxIndex, value);
    }

    /**
     * singlePhotoCount follows the same int read as the other counters.
     */
    @Override
    public int realmGet$singlePhotoCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.singlePhotoCountIndex);
    }

    @Override
    public void realmSet$singlePhotoCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.singlePhotoCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.singlePhotoCountIndex, value);
    }

    /**
     * singleLabelCount is read through getLong and narrowed to int.
     */
    @Override
    public int realmGet$singleLabelCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.singleLabelCountIndex);
    }

    @Override
    public void realmSet$singleLabelCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.singleLabelCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.singleLabelCountIndex, value);
    }

    /**
     * singleOtherCount is read through getLong and narrowed to int.
     */
    @Override
    public int realmGet$singleOtherCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.singleOtherCountIndex);
    }

    @Override
    public void realmSet$singleOtherCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.singleOtherCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.singleOtherCountIndex, value);
    }

    /**
     * CreateNSDate is the only nullable column that is not a string. The getter tests isNull
     * before getDate and returns null for an empty cell instead of reading a date from it.
     */
    @Override
    public Date realmGet$CreateNSDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.CreateNSDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.CreateNSDateIndex);
    }

    /**
     * Null clears the cell with setNull, and a Date is stored with setDate. Both modes split on
     * null in the same way.
     */
    @Override
    public void realmSet$CreateNSDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CreateNSDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.CreateNSDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CreateNSDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.CreateNSDateIndex, value);
    }

    /**
     * Returns the same RealmList object on every call for this proxy. The first call wraps the
     * row's LinkView for the UploadArray column; later calls return the cached wrapper without
     * touching the row. The list is live, so adding to it or clearing it changes the stored links.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<RLMUploadObj> realmGet$UploadArray() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (UploadArrayRealmList != null) {
            return UploadArrayRealmList;
        } else {
            // getLinkList returns the native link list for this row. The RealmList is typed to
            // RLMUploadObj and bound to this proxy's Realm, so its elements come back as managed
            // RLMUploadObj objects.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.UploadArrayIndex);
            UploadArrayRealmList = new RealmList<RLMUploadObj>(RLMUploadObj.class, linkView, proxyState.getRealm$realm());
            return UploadArrayRealmList;
        }
    }

    /**
     * Replaces the whole link list with the elements of value. During construction it first
     * applies the default-value flag and the exclude list, and turns an unmanaged input list into
     * one whose items are managed. Unlike the scalar setters, the construction branch then falls
     * through to the same write path used after construction.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$UploadArray(RealmList<RLMUploadObj> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("UploadArray")) {
                // Returning here lets createOrUpdateUsingJsonObject put UploadArray into
                // excludeFields and fill the list itself from the JSON afterwards.
                return;
            }
            // Only an unmanaged list is rebuilt; a managed RealmList passes through unchanged. The
            // rebuilt list keeps the input order: for [managed A, unmanaged B] it holds [A, the
            // copy of B made in this Realm].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RLMUploadObj> original = value;
                value = new RealmList<RLMUploadObj>();
                for (RLMUploadObj item : original) {
                    // Null items and items that are already managed are kept as they are; only
                    // unmanaged items go through copyToRealm.
                    if (item == null || RealmObject.isManaged(item)) {
                         value.add(item);
                    } else {
                         value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction branch reaches this line too, so its list write also gets the
        // checkIfValid call.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.UploadArrayIndex);
        // The old links are cleared before value is checked. Passing null therefore leaves the
        // list empty. An element that fails the checks below leaves the list holding only the
        // elements linked before it.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Rejects elements that are unmanaged, or managed but no longer valid, with
            // IllegalArgumentException.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Rows are linked by index within this Realm, so an element from another Realm
            // instance is refused. The check compares the Realm objects by identity, not by file
            // path.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the target's row index. The same object listed twice in value is therefore
            // linked twice.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * fUploaded is an integer column narrowed to int on read.
     */
    @Override
    public int realmGet$fUploaded() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fUploadedIndex);
    }

    /**
     * Same two-mode write as the other int setters.
     */
    @Override
    public void realmSet$fUploaded(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fUploadedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fUploadedIndex, value);
    }

    /**
     * pageSettingsPage is a nullable string column read straight from the row.
     */
    @Override
    public String realmGet$pageSettingsPage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pageSettingsPageIndex);
    }

    /**
     * Null is written with setNull and other text with setString, in both the construction mode
     * and the managed mode.
     */
    @Override
    public void realmSet$pageSettingsPage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pageSettingsPageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pageSettingsPageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pageSettingsPageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pageSettingsPageIndex, value);
    }

    /**
     * pageSettingsCover is a nullable string column.
     */
    @Override
    public String realmGet$pageSettingsCover() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pageSettingsCoverIndex);
    }

    /**
     * Same null-splitting write as realmSet$pageSettingsPage.
     */
    @Override
    public void realmSet$pageSettingsCover(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pageSettingsCoverIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pageSettingsCoverIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pageSettingsCoverIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pageSettingsCoverIndex, value);
    }

    /**
     * BottomPhotoIdArray is held in a single string column, not as a list; the stored text comes
     * back unchanged.
     */
    @Override
    public String realmGet$BottomPhotoIdArray() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.BottomPhotoIdArrayIndex);
    }

    /**
     * Stores the whole string in one cell, or null through setNull.
     */
    @Override
    public void realmSet$BottomPhotoIdArray(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.BottomPhotoIdArrayIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.BottomPhotoIdArrayIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.BottomPhotoIdArrayIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.BottomPhotoIdArrayIndex, value);
    }

    /**
     * DeskCalendarYearMonth is a nullable string column.
     */
    @Override
    public String realmGet$DeskCalendarYearMonth() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DeskCalendarYearMonthIndex);
    }

    /**
     * Same null-splitting, two-mode write as the other string setters.
     */
    @Override
    public void realmSet$DeskCalendarYearMonth(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DeskCalendarYearMonthIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.DeskCalendarYearMonthIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DeskCalendarYearMonthIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.DeskCalendarYearMonthIndex, value);
    }

    /**
     * productPrimaryType is a non-nullable integer column narrowed to int on read.
     */
    @Override
    public int realmGet$productPrimaryType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productPrimaryTypeIndex);
    }

    /**
     * Last of the int setters; the write order and flag handling match
     * realmSet$EditingDoublePageIndex.
     */
    @Override
    public void realmSet$productPrimaryType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productPrimaryTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productPrimaryTypeIndex, value);
    }

    /**
     * Adds the PhotoBookDesc class and its 22 fields to realmSchema when the class is not there
     * yet; otherwise it returns the existing entry unchanged, so calling it again does nothing
     * further. The flag patterns match what validateTable enforces: identifier is primary key,
     * indexed and nullable; the int and boolean fields are required; the strings and CreateNSDate
     * are nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("PhotoBookDesc")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("PhotoBookDesc");
            realmObjectSchema.add("EditingDoublePageIndex", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("IsAdvanceMode", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("IsContinueEdit", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("fUploadPayType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("identifier", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.add("FolderPath", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("Title", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("sideColor", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("singlePageCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("productType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("innerPageStartIdx", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("singlePhotoCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("singleLabelCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("singleOtherCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("CreateNSDate", RealmFieldType.DATE, false, false, false);
            // The UploadArray LIST field needs RLMUploadObj as its target, so that class is
            // created first when it is missing; realmSchema.get on the next line then finds it.
            if (!realmSchema.contains("RLMUploadObj")) {
                RLMUploadObjRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("UploadArray", RealmFieldType.LIST, realmSchema.get("RLMUploadObj"));
            realmObjectSchema.add("fUploaded", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("pageSettingsPage", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("pageSettingsCover", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("BottomPhotoIdArray", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("DeskCalendarYearMonth", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("productPrimaryType", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        // An existing entry is returned without its fields being checked here; validateTable
        // compares the file's table against the expected fields.
        return realmSchema.get("PhotoBookDesc");
    }

    /**
     * Checks the class_PhotoBookDesc table in an opened file against this model and returns the
     * column positions to use with it. Every mismatch throws RealmMigrationNeededException
     * carrying the file path, so the first problem found ends the check. The order is: table
     * present, column count, primary key, then each field's presence, type and nullability in
     * FIELD_NAMES order.
     */
    public static PhotoBookDescColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_PhotoBookDesc")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'PhotoBookDesc' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_PhotoBookDesc");
        final long columnCount = table.getColumnCount();
        // Exactly 22 columns is the normal case. Fewer always fails. More fails unless
        // allowExtraColumns is set, in which case the count is only logged: with 23 columns and
        // allowExtraColumns true, the check goes on and the extra column is ignored.
        if (columnCount != 22) {
            if (columnCount < 22) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map of every column, extra ones included, so each field check
        // below is a lookup by name rather than by position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved before the field checks, because the nullability and index
        // checks below address columns by number.
        final PhotoBookDescColumnInfo columnInfo = new PhotoBookDescColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key, and it must be the identifier column. A key on any
        // other column is reported by naming that column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.identifierIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field identifier");
            }
        }

        // From here on each field gets the same three checks: present in columnTypes, of the
        // expected RealmFieldType, and nullable exactly when the Java type can hold null. An int
        // or boolean field is refused if its column is nullable; a String or Date field is refused
        // if its column is not nullable.
        if (!columnTypes.containsKey("EditingDoublePageIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'EditingDoublePageIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("EditingDoublePageIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'EditingDoublePageIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.EditingDoublePageIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'EditingDoublePageIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'EditingDoublePageIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("IsAdvanceMode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'IsAdvanceMode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("IsAdvanceMode") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'IsAdvanceMode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.IsAdvanceModeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'IsAdvanceMode' does support null values in the existing Realm file. Use corresponding boxed type for field 'IsAdvanceMode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("IsContinueEdit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'IsContinueEdit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("IsContinueEdit") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'IsContinueEdit' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.IsContinueEditIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'IsContinueEdit' does support null values in the existing Realm file. Use corresponding boxed type for field 'IsContinueEdit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fUploadPayType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fUploadPayType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fUploadPayType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'fUploadPayType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fUploadPayTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fUploadPayType' does support null values in the existing Realm file. Use corresponding boxed type for field 'fUploadPayType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identifier") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'identifier' in existing Realm file.");
        }
        // identifier is a String, so like the other strings its column must be nullable. As the
        // primary key, it must also carry a search index.
        if (!table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'identifier' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Looks the column up again by name instead of using columnInfo.identifierIndex; both
        // resolve the same name in the same table.
        if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("FolderPath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'FolderPath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("FolderPath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'FolderPath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.FolderPathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'FolderPath' is required. Either set @Required to field 'FolderPath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Title")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.TitleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Title' is required. Either set @Required to field 'Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sideColor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sideColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sideColor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sideColor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sideColorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sideColor' is required. Either set @Required to field 'sideColor' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("singlePageCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'singlePageCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("singlePageCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'singlePageCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.singlePageCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'singlePageCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'singlePageCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("productType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'productType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'productType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.productTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'productType' does support null values in the existing Realm file. Use corresponding boxed type for field 'productType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("innerPageStartIdx")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'innerPageStartIdx' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("innerPageStartIdx") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'innerPageStartIdx' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.innerPageStartIdxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'innerPageStartIdx' does support null values in the existing Realm file. Use corresponding boxed type for field 'innerPageStartIdx' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("singlePhotoCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'singlePhotoCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("singlePhotoCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'singlePhotoCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.singlePhotoCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'singlePhotoCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'singlePhotoCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("singleLabelCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'singleLabelCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("singleLabelCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'singleLabelCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.singleLabelCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'singleLabelCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'singleLabelCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("singleOtherCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'singleOtherCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("singleOtherCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'singleOtherCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.singleOtherCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'singleOtherCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'singleOtherCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("CreateNSDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'CreateNSDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("CreateNSDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'CreateNSDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.CreateNSDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'CreateNSDate' is required. Either set @Required to field 'CreateNSDate' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field is checked differently. There is no nullability test; instead the
        // class_RLMUploadObj table must exist, and the column's link target must have the same
        // schema as that table.
        if (!columnTypes.containsKey("UploadArray")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'UploadArray'");
        }
        if (columnTypes.get("UploadArray") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RLMUploadObj' for field 'UploadArray'");
        }
        if (!sharedRealm.hasTable("class_RLMUploadObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RLMUploadObj' for field 'UploadArray'");
        }
        Table table_2 = sharedRealm.getTable("class_RLMUploadObj");
        // The error message names both the column's actual link target and the table that was
        // expected.
        if (!table.getLinkTarget(columnInfo.UploadArrayIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'UploadArray': '" + table.getLinkTarget(columnInfo.UploadArrayIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("fUploaded")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fUploaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fUploaded") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'fUploaded' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fUploadedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fUploaded' does support null values in the existing Realm file. Use corresponding boxed type for field 'fUploaded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pageSettingsPage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pageSettingsPage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageSettingsPage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pageSettingsPage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageSettingsPageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pageSettingsPage' is required. Either set @Required to field 'pageSettingsPage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pageSettingsCover")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pageSettingsCover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageSettingsCover") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pageSettingsCover' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageSettingsCoverIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pageSettingsCover' is required. Either set @Required to field 'pageSettingsCover' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("BottomPhotoIdArray")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'BottomPhotoIdArray' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("BottomPhotoIdArray") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'BottomPhotoIdArray' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.BottomPhotoIdArrayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'BottomPhotoIdArray' is required. Either set @Required to field 'BottomPhotoIdArray' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("DeskCalendarYearMonth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'DeskCalendarYearMonth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DeskCalendarYearMonth") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'DeskCalendarYearMonth' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.DeskCalendarYearMonthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'DeskCalendarYearMonth' is required. Either set @Required to field 'DeskCalendarYearMonth' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("productPrimaryType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'productPrimaryType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productPrimaryType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'productPrimaryType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.productPrimaryTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'productPrimaryType' does support null values in the existing Realm file. Use corresponding boxed type for field 'productPrimaryType' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed PhotoBookDesc from a JSONObject. With update set, it first looks
     * for a row whose identifier matches the JSON value and wraps that row. Otherwise it creates a
     * new row keyed by identifier. Each field present in the JSON is then written through the
     * setters; fields whose keys are absent are left untouched.
     */
    @SuppressWarnings("cast")
    public static PhotoBookDesc createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity of 1, because UploadArray is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        PhotoBookDescRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PhotoBookDesc.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A JSON null identifier is looked up with findFirstNull, since a string search cannot
            // match a null key.
            if (json.isNull("identifier")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("identifier"));
            }
            // NO_MATCH means no row holds this key. obj then stays null, and the create branch
            // below runs even though update was requested.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Points the thread's object context at the found row with default values off.
                    // The proxy constructor then wraps that row, and construction-time setter
                    // calls are ignored instead of overwriting stored fields.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(PhotoBookDesc.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PhotoBookDescRealmProxy();
                } finally {
                    // Clearing in finally keeps this row's context from leaking into a later
                    // construction on the same thread, even if the constructor throws.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON carries UploadArray, that field is excluded from construction-time
            // defaults, so the list is filled only from the JSON further down.
            if (json.has("UploadArray")) {
                excludeFields.add("UploadArray");
            }
            // Creating a row needs the key. A missing identifier throws IllegalArgumentException,
            // while an explicit JSON null passes null as the key to createObjectInternal.
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (io.realm.PhotoBookDescRealmProxy) realm.createObjectInternal(PhotoBookDesc.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PhotoBookDescRealmProxy) realm.createObjectInternal(PhotoBookDesc.class, json.getString("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // Non-nullable fields, the ints and booleans, reject JSON null with
        // IllegalArgumentException. Fields written before the failing key stay written; this
        // method does not undo them.
        if (json.has("EditingDoublePageIndex")) {
            if (json.isNull("EditingDoublePageIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'EditingDoublePageIndex' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$EditingDoublePageIndex((int) json.getInt("EditingDoublePageIndex"));
            }
        }
        if (json.has("IsAdvanceMode")) {
            if (json.isNull("IsAdvanceMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'IsAdvanceMode' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$IsAdvanceMode((boolean) json.getBoolean("IsAdvanceMode"));
            }
        }
        if (json.has("IsContinueEdit")) {
            if (json.isNull("IsContinueEdit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'IsContinueEdit' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$IsContinueEdit((boolean) json.getBoolean("IsContinueEdit"));
            }
        }
        if (json.has("fUploadPayType")) {
            if (json.isNull("fUploadPayType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fUploadPayType' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$fUploadPayType((int) json.getInt("fUploadPayType"));
            }
        }
        // Nullable string fields accept JSON null and store null; any other value is read with
        // getString.
        if (json.has("FolderPath")) {
            if (json.isNull("FolderPath")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$FolderPath(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$FolderPath((String) json.getString("FolderPath"));
            }
        }
        if (json.has("Title")) {
            if (json.isNull("Title")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$Title(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$Title((String) json.getString("Title"));
            }
        }
        if (json.has("sideColor")) {
            if (json.isNull("sideColor")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$sideColor(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$sideColor((String) json.getString("sideColor"));
            }
        }
        if (json.has("singlePageCount")) {
            if (json.isNull("singlePageCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'singlePageCount' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$singlePageCount((int) json.getInt("singlePageCount"));
            }
        }
        if (json.has("productType")) {
            if (json.isNull("productType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productType' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$productType((int) json.getInt("productType"));
            }
        }
        if (json.has("innerPageStartIdx")) {
            if (json.isNull("innerPageStartIdx")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'innerPageStartIdx' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$innerPageStartIdx((int) json.getInt("innerPageStartIdx"));
            }
        }
        if (json.has("singlePhotoCount")) {
            if (json.isNull("singlePhotoCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'singlePhotoCount' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$singlePhotoCount((int) json.getInt("singlePhotoCount"));
            }
        }
        if (json.has("singleLabelCount")) {
            if (json.isNull("singleLabelCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'singleLabelCount' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$singleLabelCount((int) json.getInt("singleLabelCount"));
            }
        }
        if (json.has("singleOtherCount")) {
            if (json.isNull("singleOtherCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'singleOtherCount' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$singleOtherCount((int) json.getInt("singleOtherCount"));
            }
        }
        if (json.has("CreateNSDate")) {
            if (json.isNull("CreateNSDate")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(null);
            } else {
                // A string date is parsed by JsonUtils.stringToDate. Any other value is read
                // through getLong as epoch milliseconds, so 86400000 becomes a Date one day after
                // the epoch.
                Object timestamp = json.get("CreateNSDate");
                if (timestamp instanceof String) {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(new Date(json.getLong("CreateNSDate")));
                }
            }
        }
        // A JSON null empties the link list through the setter. An array replaces the list's
        // contents: the live list is cleared first, and then each element is appended in array
        // order.
        if (json.has("UploadArray")) {
            if (json.isNull("UploadArray")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$UploadArray(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmGet$UploadArray().clear();
                // getJSONArray throws JSONException if UploadArray holds a value that is neither
                // null nor an array.
                JSONArray array = json.getJSONArray("UploadArray");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated by RLMUploadObjRealmProxy with the same
                    // update flag, and the managed result is appended.
                    RLMUploadObj item = RLMUploadObjRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PhotoBookDescRealmProxyInterface) obj).realmGet$UploadArray().add(item);
                }
            }
        }
        if (json.has("fUploaded")) {
            if (json.isNull("fUploaded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fUploaded' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$fUploaded((int) json.getInt("fUploaded"));
            }
        }
        if (json.has("pageSettingsPage")) {
            if (json.isNull("pageSettingsPage")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsPage(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsPage((String) json.getString("pageSettingsPage"));
            }
        }
        if (json.has("pageSettingsCover")) {
            if (json.isNull("pageSettingsCover")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsCover(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsCover((String) json.getString("pageSettingsCover"));
            }
        }
        if (json.has("BottomPhotoIdArray")) {
            if (json.isNull("BottomPhotoIdArray")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$BottomPhotoIdArray(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$BottomPhotoIdArray((String) json.getString("BottomPhotoIdArray"));
            }
        }
        if (json.has("DeskCalendarYearMonth")) {
            if (json.isNull("DeskCalendarYearMonth")) {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$DeskCalendarYearMonth(null);
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$DeskCalendarYearMonth((String) json.getString("DeskCalendarYearMonth"));
            }
        }
        if (json.has("productPrimaryType")) {
            if (json.isNull("productPrimaryType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productPrimaryType' to null.");
            } else {
                ((PhotoBookDescRealmProxyInterface) obj).realmSet$productPrimaryType((int) json.getInt("productPrimaryType"));
            }
        }
        // The returned object is the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged PhotoBookDesc and then copies it into realm with
     * copyToRealm, so the Realm receives the object only after the whole JSON object has been
     * read. Unlike the JSONObject variant it has no update mode. The key is required, and unknown
     * names are skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static PhotoBookDesc createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain unmanaged model instance that collects the values until copyToRealm at the end.
        final PhotoBookDesc obj = new PhotoBookDesc();
        reader.beginObject();
        // Names are handled in whatever order the stream gives them. A name that appears twice is
        // applied twice, and the later value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("EditingDoublePageIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader
                    // positioned after the value; the exception still ends the parse.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'EditingDoublePageIndex' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$EditingDoublePageIndex((int) reader.nextInt());
                }
            } else if (name.equals("IsAdvanceMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'IsAdvanceMode' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$IsAdvanceMode((boolean) reader.nextBoolean());
                }
            } else if (name.equals("IsContinueEdit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'IsContinueEdit' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$IsContinueEdit((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fUploadPayType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fUploadPayType' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$fUploadPayType((int) reader.nextInt());
                }
            } else if (name.equals("identifier")) {
                // identifier may be null. Either way, jsonHasPrimaryKey records that the key was
                // present.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$identifier(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$identifier((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("FolderPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$FolderPath(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$FolderPath((String) reader.nextString());
                }
            } else if (name.equals("Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$Title(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$Title((String) reader.nextString());
                }
            } else if (name.equals("sideColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$sideColor(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$sideColor((String) reader.nextString());
                }
            } else if (name.equals("singlePageCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'singlePageCount' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$singlePageCount((int) reader.nextInt());
                }
            } else if (name.equals("productType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productType' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$productType((int) reader.nextInt());
                }
            } else if (name.equals("innerPageStartIdx")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'innerPageStartIdx' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$innerPageStartIdx((int) reader.nextInt());
                }
            } else if (name.equals("singlePhotoCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'singlePhotoCount' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$singlePhotoCount((int) reader.nextInt());
                }
            } else if (name.equals("singleLabelCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'singleLabelCount' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$singleLabelCount((int) reader.nextInt());
                }
            } else if (name.equals("singleOtherCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'singleOtherCount' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$singleOtherCount((int) reader.nextInt());
                }
            } else if (name.equals("CreateNSDate")) {
                // Accepts three date forms: null stores null, a NUMBER is read as epoch
                // milliseconds, and anything else is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied. -1 or any other negative number is
                    // read and discarded, leaving CreateNSDate as the new object already had it.
                    if (timestamp > -1) {
                        ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(new Date(timestamp));
                    }
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$CreateNSDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("UploadArray")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$UploadArray(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$UploadArray(new RealmList<RLMUploadObj>());
                    // Reads the array element by element. Each object is handed to
                    // RLMUploadObjRealmProxy.createUsingJsonStream on the same reader, which
                    // consumes it, and the result is appended to the list that was just set.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RLMUploadObj item = RLMUploadObjRealmProxy.createUsingJsonStream(realm, reader);
                        ((PhotoBookDescRealmProxyInterface) obj).realmGet$UploadArray().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("fUploaded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fUploaded' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$fUploaded((int) reader.nextInt());
                }
            } else if (name.equals("pageSettingsPage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsPage(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsPage((String) reader.nextString());
                }
            } else if (name.equals("pageSettingsCover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsCover(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$pageSettingsCover((String) reader.nextString());
                }
            } else if (name.equals("BottomPhotoIdArray")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$BottomPhotoIdArray(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$BottomPhotoIdArray((String) reader.nextString());
                }
            } else if (name.equals("DeskCalendarYearMonth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$DeskCalendarYearMonth(null);
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$DeskCalendarYearMonth((String) reader.nextString());
                }
            } else if (name.equals("productPrimaryType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productPrimaryType' to null.");
                } else {
                    ((PhotoBookDescRealmProxyInterface) obj).realmSet$productPrimaryType((int) reader.nextInt());
                }
            } else {
                // An unknown name has its value skipped, nested objects and arrays included, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported after
        // all the other values were parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Returns the managed copy made by copyToRealm, not the unmanaged obj that collected the
        // values.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed PhotoBookDesc in realm for object. An object already managed by a Realm on
     * the same file is returned as is. An object already handled in this call returns its
     * counterpart from cache. With update set, an existing row with the same identifier is
     * overwritten through update. In every other case, copy creates a new row.
     */
    public static PhotoBookDesc copyOrUpdate(Realm realm, PhotoBookDesc object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A managed object from a Realm on another thread is refused before anything is read from
        // it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Objects from the same file need no copying even when update is true, and none of their
        // fields are written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed counterparts across the whole call tree, so
        // an object reached twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PhotoBookDesc) cachedRealmObject;
        } else {
            PhotoBookDesc realmObject = null;
            // canUpdate starts out equal to update and is turned off when no row has the key, so a
            // failed lookup falls back to copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(PhotoBookDesc.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = Table.NO_MATCH;
                String value = ((PhotoBookDescRealmProxyInterface) object).realmGet$identifier();
                // A null key is searched with findFirstNull; any other key with findFirstString on
                // the primary key column.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Wraps the found row as a proxy with default values off, and puts it into
                        // cache before update runs, so a reference back to object from inside its
                        // list resolves to this proxy.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(PhotoBookDesc.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.PhotoBookDescRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // copy still receives update and passes it on when it copies the UploadArray
                // items.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's identifier and copies every other field across. A
     * cache hit returns an earlier copy of the same source. Otherwise the new proxy goes into
     * cache before its fields and list are filled, so a cycle leading back to newObject links to
     * this row instead of copying it again.
     */
    public static PhotoBookDesc copy(Realm realm, PhotoBookDesc newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PhotoBookDesc) cachedRealmObject;
        } else {
            // Default values are off (false), so construction writes nothing beyond the key. The
            // setters below run on a finished proxy and use the checked Row path.
            PhotoBookDesc realmObject = realm.createObjectInternal(PhotoBookDesc.class, ((PhotoBookDescRealmProxyInterface) newObject).realmGet$identifier(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$EditingDoublePageIndex(((PhotoBookDescRealmProxyInterface) newObject).realmGet$EditingDoublePageIndex());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$IsAdvanceMode(((PhotoBookDescRealmProxyInterface) newObject).realmGet$IsAdvanceMode());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$IsContinueEdit(((PhotoBookDescRealmProxyInterface) newObject).realmGet$IsContinueEdit());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$fUploadPayType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$fUploadPayType());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$FolderPath(((PhotoBookDescRealmProxyInterface) newObject).realmGet$FolderPath());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$Title(((PhotoBookDescRealmProxyInterface) newObject).realmGet$Title());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$sideColor(((PhotoBookDescRealmProxyInterface) newObject).realmGet$sideColor());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singlePageCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singlePageCount());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$productType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$productType());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$innerPageStartIdx(((PhotoBookDescRealmProxyInterface) newObject).realmGet$innerPageStartIdx());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singlePhotoCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singlePhotoCount());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singleLabelCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singleLabelCount());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singleOtherCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singleOtherCount());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$CreateNSDate(((PhotoBookDescRealmProxyInterface) newObject).realmGet$CreateNSDate());

            // For each item in UploadArray, a managed counterpart already in cache is linked
            // directly; otherwise RLMUploadObjRealmProxy.copyOrUpdate makes or finds one, using
            // the same update flag. The source list's order is kept.
            RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface) newObject).realmGet$UploadArray();
            // A null list on the source leaves the new row's link list as it was when the row was
            // created.
            if (UploadArrayList != null) {
                RealmList<RLMUploadObj> UploadArrayRealmList = ((PhotoBookDescRealmProxyInterface) realmObject).realmGet$UploadArray();
                for (int i = 0; i < UploadArrayList.size(); i++) {
                    RLMUploadObj UploadArrayItem = UploadArrayList.get(i);
                    RLMUploadObj cacheUploadArray = (RLMUploadObj) cache.get(UploadArrayItem);
                    if (cacheUploadArray != null) {
                        UploadArrayRealmList.add(cacheUploadArray);
                    } else {
                        UploadArrayRealmList.add(RLMUploadObjRealmProxy.copyOrUpdate(realm, UploadArrayList.get(i), update, cache));
                    }
                }
            }
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$fUploaded(((PhotoBookDescRealmProxyInterface) newObject).realmGet$fUploaded());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$pageSettingsPage(((PhotoBookDescRealmProxyInterface) newObject).realmGet$pageSettingsPage());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$pageSettingsCover(((PhotoBookDescRealmProxyInterface) newObject).realmGet$pageSettingsCover());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$BottomPhotoIdArray(((PhotoBookDescRealmProxyInterface) newObject).realmGet$BottomPhotoIdArray());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$DeskCalendarYearMonth(((PhotoBookDescRealmProxyInterface) newObject).realmGet$DeskCalendarYearMonth());
            ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$productPrimaryType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$productPrimaryType());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the native table, without building a proxy, and returns its
     * row index. An object already managed in this file just returns its own index. Otherwise a
     * row is added for its identifier; an identifier that is already present raises the duplicate
     * key error through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, PhotoBookDesc object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PhotoBookDesc.class);
        // The native table pointer lets every column write go directly to the nativeSet calls
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        PhotoBookDescColumnInfo columnInfo = (PhotoBookDescColumnInfo) realm.schema.getColumnInfo(PhotoBookDesc.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The key is held as an Object, so a null identifier can be searched with
        // nativeFindFirstNull and passed on to addEmptyRowWithPrimaryKey.
        Object primaryKeyValue = ((PhotoBookDescRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A key not yet present gets a new row, with the key set by addEmptyRowWithPrimaryKey.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // insert never overwrites: finding the key means another row already owns it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields and links are written, so any later reference to this object
        // in the same call finds its row index in cache.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.EditingDoublePageIndexIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$EditingDoublePageIndex(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsAdvanceModeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsAdvanceMode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsContinueEditIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsContinueEdit(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fUploadPayTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploadPayType(), false);
        // Null strings are skipped rather than written as null, so the new row keeps whatever its
        // columns held when it was added.
        String realmGet$FolderPath = ((PhotoBookDescRealmProxyInterface)object).realmGet$FolderPath();
        if (realmGet$FolderPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, realmGet$FolderPath, false);
        }
        String realmGet$Title = ((PhotoBookDescRealmProxyInterface)object).realmGet$Title();
        if (realmGet$Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TitleIndex, rowIndex, realmGet$Title, false);
        }
        String realmGet$sideColor = ((PhotoBookDescRealmProxyInterface)object).realmGet$sideColor();
        if (realmGet$sideColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sideColorIndex, rowIndex, realmGet$sideColor, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.singlePageCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePageCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.innerPageStartIdxIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$innerPageStartIdx(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singlePhotoCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePhotoCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singleLabelCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleLabelCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singleOtherCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleOtherCount(), false);
        Date realmGet$CreateNSDate = ((PhotoBookDescRealmProxyInterface)object).realmGet$CreateNSDate();
        if (realmGet$CreateNSDate != null) {
            // The Date is stored as its getTime() milliseconds through nativeSetTimestamp. A null
            // date is skipped, like a null string.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, realmGet$CreateNSDate.getTime(), false);
        }

        RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface)object).realmGet$UploadArray();
        if (UploadArrayList != null) {
            // Links are appended to the new row's link list in list order. An item already written
            // in this call is linked by its cached row index; otherwise
            // RLMUploadObjRealmProxy.insert writes it first.
            long UploadArrayNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.UploadArrayIndex, rowIndex);
            for (RLMUploadObj UploadArrayItem : UploadArrayList) {
                Long cacheItemIndexUploadArray = cache.get(UploadArrayItem);
                if (cacheItemIndexUploadArray == null) {
                    cacheItemIndexUploadArray = RLMUploadObjRealmProxy.insert(realm, UploadArrayItem, cache);
                }
                LinkView.nativeAdd(UploadArrayNativeLinkViewPtr, cacheItemIndexUploadArray);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fUploadedIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploaded(), false);
        String realmGet$pageSettingsPage = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsPage();
        if (realmGet$pageSettingsPage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, realmGet$pageSettingsPage, false);
        }
        String realmGet$pageSettingsCover = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsCover();
        if (realmGet$pageSettingsCover != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, realmGet$pageSettingsCover, false);
        }
        String realmGet$BottomPhotoIdArray = ((PhotoBookDescRealmProxyInterface)object).realmGet$BottomPhotoIdArray();
        if (realmGet$BottomPhotoIdArray != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, realmGet$BottomPhotoIdArray, false);
        }
        String realmGet$DeskCalendarYearMonth = ((PhotoBookDescRealmProxyInterface)object).realmGet$DeskCalendarYearMonth();
        if (realmGet$DeskCalendarYearMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, realmGet$DeskCalendarYearMonth, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productPrimaryTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productPrimaryType(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert for a stream of PhotoBookDesc objects, looking up the table, pointer,
     * column info and key column once for all of them. Objects already in cache are skipped, and a
     * managed object in this file only has its row index recorded. Every other object goes through
     * the same steps as the single-object insert, including the duplicate key error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PhotoBookDesc.class);
        long tableNativePtr = table.getNativeTablePointer();
        PhotoBookDescColumnInfo columnInfo = (PhotoBookDescColumnInfo) realm.schema.getColumnInfo(PhotoBookDesc.class);
        long pkColumnIndex = table.getPrimaryKey();
        PhotoBookDesc object = null;
        while (objects.hasNext()) {
            object = (PhotoBookDesc) objects.next();
            // Objects written earlier in this call, whether directly or as links of an earlier
            // object, are not written a second time.
            if(!cache.containsKey(object)) {
                // continue skips the field writes, because such an object already has a row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((PhotoBookDescRealmProxyInterface) object).realmGet$identifier();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the field writes, as in the single-object insert.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.EditingDoublePageIndexIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$EditingDoublePageIndex(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsAdvanceModeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsAdvanceMode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsContinueEditIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsContinueEdit(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fUploadPayTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploadPayType(), false);
                String realmGet$FolderPath = ((PhotoBookDescRealmProxyInterface)object).realmGet$FolderPath();
                if (realmGet$FolderPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, realmGet$FolderPath, false);
                }
                String realmGet$Title = ((PhotoBookDescRealmProxyInterface)object).realmGet$Title();
                if (realmGet$Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TitleIndex, rowIndex, realmGet$Title, false);
                }
                String realmGet$sideColor = ((PhotoBookDescRealmProxyInterface)object).realmGet$sideColor();
                if (realmGet$sideColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sideColorIndex, rowIndex, realmGet$sideColor, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.singlePageCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePageCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.innerPageStartIdxIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$innerPageStartIdx(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singlePhotoCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePhotoCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singleLabelCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleLabelCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singleOtherCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleOtherCount(), false);
                Date realmGet$CreateNSDate = ((PhotoBookDescRealmProxyInterface)object).realmGet$CreateNSDate();
                if (realmGet$CreateNSDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, realmGet$CreateNSDate.getTime(), false);
                }

                RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface)object).realmGet$UploadArray();
                if (UploadArrayList != null) {
                    long UploadArrayNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.UploadArrayIndex, rowIndex);
                    for (RLMUploadObj UploadArrayItem : UploadArrayList) {
                        Long cacheItemIndexUploadArray = cache.get(UploadArrayItem);
                        if (cacheItemIndexUploadArray == null) {
                            cacheItemIndexUploadArray = RLMUploadObjRealmProxy.insert(realm, UploadArrayItem, cache);
                        }
                        LinkView.nativeAdd(UploadArrayNativeLinkViewPtr, cacheItemIndexUploadArray);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.fUploadedIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploaded(), false);
                String realmGet$pageSettingsPage = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsPage();
                if (realmGet$pageSettingsPage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, realmGet$pageSettingsPage, false);
                }
                String realmGet$pageSettingsCover = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsCover();
                if (realmGet$pageSettingsCover != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, realmGet$pageSettingsCover, false);
                }
                String realmGet$BottomPhotoIdArray = ((PhotoBookDescRealmProxyInterface)object).realmGet$BottomPhotoIdArray();
                if (realmGet$BottomPhotoIdArray != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, realmGet$BottomPhotoIdArray, false);
                }
                String realmGet$DeskCalendarYearMonth = ((PhotoBookDescRealmProxyInterface)object).realmGet$DeskCalendarYearMonth();
                if (realmGet$DeskCalendarYearMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, realmGet$DeskCalendarYearMonth, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.productPrimaryTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productPrimaryType(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same identifier is overwritten instead of
     * raising an error. Every column is written, nulls included, so the row ends up matching
     * object.
     */
    public static long insertOrUpdate(Realm realm, PhotoBookDesc object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PhotoBookDesc.class);
        long tableNativePtr = table.getNativeTablePointer();
        PhotoBookDescColumnInfo columnInfo = (PhotoBookDescColumnInfo) realm.schema.getColumnInfo(PhotoBookDesc.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((PhotoBookDescRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key adds a row; a found key reuses that row's index.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.EditingDoublePageIndexIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$EditingDoublePageIndex(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsAdvanceModeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsAdvanceMode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.IsContinueEditIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsContinueEdit(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fUploadPayTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploadPayType(), false);
        String realmGet$FolderPath = ((PhotoBookDescRealmProxyInterface)object).realmGet$FolderPath();
        if (realmGet$FolderPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, realmGet$FolderPath, false);
        } else {
            // Unlike insert, null is written explicitly, because a reused row may still hold an
            // old value that has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, false);
        }
        String realmGet$Title = ((PhotoBookDescRealmProxyInterface)object).realmGet$Title();
        if (realmGet$Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TitleIndex, rowIndex, realmGet$Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.TitleIndex, rowIndex, false);
        }
        String realmGet$sideColor = ((PhotoBookDescRealmProxyInterface)object).realmGet$sideColor();
        if (realmGet$sideColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sideColorIndex, rowIndex, realmGet$sideColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sideColorIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.singlePageCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePageCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.innerPageStartIdxIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$innerPageStartIdx(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singlePhotoCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePhotoCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singleLabelCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleLabelCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.singleOtherCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleOtherCount(), false);
        Date realmGet$CreateNSDate = ((PhotoBookDescRealmProxyInterface)object).realmGet$CreateNSDate();
        if (realmGet$CreateNSDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, realmGet$CreateNSDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, false);
        }
        // The link list is cleared before refilling, even when the source list is null, so an
        // existing row never keeps links from its earlier state.
        long UploadArrayNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.UploadArrayIndex, rowIndex);
        LinkView.nativeClear(UploadArrayNativeLinkViewPtr);
        RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface)object).realmGet$UploadArray();
        if (UploadArrayList != null) {
            for (RLMUploadObj UploadArrayItem : UploadArrayList) {
                Long cacheItemIndexUploadArray = cache.get(UploadArrayItem);
                if (cacheItemIndexUploadArray == null) {
                    // Items are written with RLMUploadObjRealmProxy.insertOrUpdate, so linked
                    // objects are updated as well rather than only inserted.
                    cacheItemIndexUploadArray = RLMUploadObjRealmProxy.insertOrUpdate(realm, UploadArrayItem, cache);
                }
                LinkView.nativeAdd(UploadArrayNativeLinkViewPtr, cacheItemIndexUploadArray);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fUploadedIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploaded(), false);
        String realmGet$pageSettingsPage = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsPage();
        if (realmGet$pageSettingsPage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, realmGet$pageSettingsPage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, false);
        }
        String realmGet$pageSettingsCover = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsCover();
        if (realmGet$pageSettingsCover != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, realmGet$pageSettingsCover, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, false);
        }
        String realmGet$BottomPhotoIdArray = ((PhotoBookDescRealmProxyInterface)object).realmGet$BottomPhotoIdArray();
        if (realmGet$BottomPhotoIdArray != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, realmGet$BottomPhotoIdArray, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, false);
        }
        String realmGet$DeskCalendarYearMonth = ((PhotoBookDescRealmProxyInterface)object).realmGet$DeskCalendarYearMonth();
        if (realmGet$DeskCalendarYearMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, realmGet$DeskCalendarYearMonth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productPrimaryTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productPrimaryType(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same per-object rules and a single lookup of the table
     * and column info. Objects already in cache are skipped, and managed objects in this file only
     * have their row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PhotoBookDesc.class);
        long tableNativePtr = table.getNativeTablePointer();
        PhotoBookDescColumnInfo columnInfo = (PhotoBookDescColumnInfo) realm.schema.getColumnInfo(PhotoBookDesc.class);
        long pkColumnIndex = table.getPrimaryKey();
        PhotoBookDesc object = null;
        while (objects.hasNext()) {
            object = (PhotoBookDesc) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((PhotoBookDescRealmProxyInterface) object).realmGet$identifier();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // Same reuse rule as the single-object form: an existing row with this key is
                // overwritten, and no error is raised.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.EditingDoublePageIndexIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$EditingDoublePageIndex(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsAdvanceModeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsAdvanceMode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.IsContinueEditIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$IsContinueEdit(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fUploadPayTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploadPayType(), false);
                String realmGet$FolderPath = ((PhotoBookDescRealmProxyInterface)object).realmGet$FolderPath();
                if (realmGet$FolderPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, realmGet$FolderPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.FolderPathIndex, rowIndex, false);
                }
                String realmGet$Title = ((PhotoBookDescRealmProxyInterface)object).realmGet$Title();
                if (realmGet$Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TitleIndex, rowIndex, realmGet$Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.TitleIndex, rowIndex, false);
                }
                String realmGet$sideColor = ((PhotoBookDescRealmProxyInterface)object).realmGet$sideColor();
                if (realmGet$sideColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sideColorIndex, rowIndex, realmGet$sideColor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sideColorIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.singlePageCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePageCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.innerPageStartIdxIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$innerPageStartIdx(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singlePhotoCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singlePhotoCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singleLabelCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleLabelCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.singleOtherCountIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$singleOtherCount(), false);
                Date realmGet$CreateNSDate = ((PhotoBookDescRealmProxyInterface)object).realmGet$CreateNSDate();
                if (realmGet$CreateNSDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, realmGet$CreateNSDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.CreateNSDateIndex, rowIndex, false);
                }
                // The link list is cleared for every object, as in the single-object form.
                long UploadArrayNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.UploadArrayIndex, rowIndex);
                LinkView.nativeClear(UploadArrayNativeLinkViewPtr);
                RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface)object).realmGet$UploadArray();
                if (UploadArrayList != null) {
                    for (RLMUploadObj UploadArrayItem : UploadArrayList) {
                        Long cacheItemIndexUploadArray = cache.get(UploadArrayItem);
                        if (cacheItemIndexUploadArray == null) {
                            cacheItemIndexUploadArray = RLMUploadObjRealmProxy.insertOrUpdate(realm, UploadArrayItem, cache);
                        }
                        LinkView.nativeAdd(UploadArrayNativeLinkViewPtr, cacheItemIndexUploadArray);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.fUploadedIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$fUploaded(), false);
                String realmGet$pageSettingsPage = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsPage();
                if (realmGet$pageSettingsPage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, realmGet$pageSettingsPage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pageSettingsPageIndex, rowIndex, false);
                }
                String realmGet$pageSettingsCover = ((PhotoBookDescRealmProxyInterface)object).realmGet$pageSettingsCover();
                if (realmGet$pageSettingsCover != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, realmGet$pageSettingsCover, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pageSettingsCoverIndex, rowIndex, false);
                }
                String realmGet$BottomPhotoIdArray = ((PhotoBookDescRealmProxyInterface)object).realmGet$BottomPhotoIdArray();
                if (realmGet$BottomPhotoIdArray != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, realmGet$BottomPhotoIdArray, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.BottomPhotoIdArrayIndex, rowIndex, false);
                }
                String realmGet$DeskCalendarYearMonth = ((PhotoBookDescRealmProxyInterface)object).realmGet$DeskCalendarYearMonth();
                if (realmGet$DeskCalendarYearMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, realmGet$DeskCalendarYearMonth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DeskCalendarYearMonthIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.productPrimaryTypeIndex, rowIndex, ((PhotoBookDescRealmProxyInterface)object).realmGet$productPrimaryType(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged PhotoBookDesc, following UploadArray links down
     * to maxDepth. Depth counts from currentDepth: when currentDepth equals maxDepth the list is
     * set to null, and below that every item is copied at currentDepth + 1. cache maps each
     * managed object to its copy, together with the shallowest depth at which that copy was made.
     */
    public static PhotoBookDesc createDetachedCopy(PhotoBookDesc realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or given null, nothing is copied and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PhotoBookDesc unmanagedObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth already reached at least as far, so it
            // is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (PhotoBookDesc) cachedObject.object;
            } else {
                // A copy made deeper than the current depth may have been cut off too early, so
                // the same object is filled again from here with the smaller depth. For example,
                // an object first reached at depth 2 and later at depth 1 is refilled at depth 1,
                // and its links get one more level.
                unmanagedObject = (PhotoBookDesc) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new copy is cached before its fields are filled, so a cycle back to realmObject
            // returns this same instance.
            unmanagedObject = new PhotoBookDesc();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$EditingDoublePageIndex(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$EditingDoublePageIndex());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$IsAdvanceMode(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$IsAdvanceMode());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$IsContinueEdit(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$IsContinueEdit());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$fUploadPayType(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$fUploadPayType());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$identifier(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$identifier());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$FolderPath(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$FolderPath());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$Title(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$Title());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$sideColor(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$sideColor());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$singlePageCount(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$singlePageCount());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$productType(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$productType());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$innerPageStartIdx(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$innerPageStartIdx());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$singlePhotoCount(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$singlePhotoCount());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$singleLabelCount(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$singleLabelCount());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$singleOtherCount(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$singleOtherCount());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$CreateNSDate(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$CreateNSDate());

        // Deep copy of UploadArray
        if (currentDepth == maxDepth) {
            ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$UploadArray(null);
        } else {
            // With currentDepth 0 and maxDepth 1, each item is copied by
            // RLMUploadObjRealmProxy.createDetachedCopy at depth 1. With maxDepth 0, the branch
            // above sets the list to null instead.
            RealmList<RLMUploadObj> managedUploadArrayList = ((PhotoBookDescRealmProxyInterface) realmObject).realmGet$UploadArray();
            RealmList<RLMUploadObj> unmanagedUploadArrayList = new RealmList<RLMUploadObj>();
            ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$UploadArray(unmanagedUploadArrayList);
            // The new list is attached before it is filled, and items are then appended in the
            // managed list's order.
            int nextDepth = currentDepth + 1;
            int size = managedUploadArrayList.size();
            for (int i = 0; i < size; i++) {
                RLMUploadObj item = RLMUploadObjRealmProxy.createDetachedCopy(managedUploadArrayList.get(i), nextDepth, maxDepth, cache);
                unmanagedUploadArrayList.add(item);
            }
        }
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$fUploaded(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$fUploaded());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$pageSettingsPage(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$pageSettingsPage());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$pageSettingsCover(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$pageSettingsCover());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$BottomPhotoIdArray(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$BottomPhotoIdArray());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$DeskCalendarYearMonth(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$DeskCalendarYearMonth());
        ((PhotoBookDescRealmProxyInterface) unmanagedObject).realmSet$productPrimaryType(((PhotoBookDescRealmProxyInterface) realmObject).realmGet$productPrimaryType());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject with the values from newObject, except
     * identifier, which the two share because they were matched by it. The link list is cleared
     * and rebuilt: items already in cache are linked directly, and the rest go through
     * RLMUploadObjRealmProxy.copyOrUpdate with update always true.
     */
    static PhotoBookDesc update(Realm realm, PhotoBookDesc realmObject, PhotoBookDesc newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$EditingDoublePageIndex(((PhotoBookDescRealmProxyInterface) newObject).realmGet$EditingDoublePageIndex());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$IsAdvanceMode(((PhotoBookDescRealmProxyInterface) newObject).realmGet$IsAdvanceMode());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$IsContinueEdit(((PhotoBookDescRealmProxyInterface) newObject).realmGet$IsContinueEdit());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$fUploadPayType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$fUploadPayType());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$FolderPath(((PhotoBookDescRealmProxyInterface) newObject).realmGet$FolderPath());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$Title(((PhotoBookDescRealmProxyInterface) newObject).realmGet$Title());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$sideColor(((PhotoBookDescRealmProxyInterface) newObject).realmGet$sideColor());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singlePageCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singlePageCount());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$productType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$productType());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$innerPageStartIdx(((PhotoBookDescRealmProxyInterface) newObject).realmGet$innerPageStartIdx());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singlePhotoCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singlePhotoCount());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singleLabelCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singleLabelCount());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$singleOtherCount(((PhotoBookDescRealmProxyInterface) newObject).realmGet$singleOtherCount());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$CreateNSDate(((PhotoBookDescRealmProxyInterface) newObject).realmGet$CreateNSDate());
        RealmList<RLMUploadObj> UploadArrayList = ((PhotoBookDescRealmProxyInterface) newObject).realmGet$UploadArray();
        RealmList<RLMUploadObj> UploadArrayRealmList = ((PhotoBookDescRealmProxyInterface) realmObject).realmGet$UploadArray();
        // Cleared before the null check, so a null list on newObject leaves the stored list empty.
        UploadArrayRealmList.clear();
        if (UploadArrayList != null) {
            for (int i = 0; i < UploadArrayList.size(); i++) {
                RLMUploadObj UploadArrayItem = UploadArrayList.get(i);
                RLMUploadObj cacheUploadArray = (RLMUploadObj) cache.get(UploadArrayItem);
                if (cacheUploadArray != null) {
                    UploadArrayRealmList.add(cacheUploadArray);
                } else {
                    UploadArrayRealmList.add(RLMUploadObjRealmProxy.copyOrUpdate(realm, UploadArrayList.get(i), true, cache));
                }
            }
        }
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$fUploaded(((PhotoBookDescRealmProxyInterface) newObject).realmGet$fUploaded());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$pageSettingsPage(((PhotoBookDescRealmProxyInterface) newObject).realmGet$pageSettingsPage());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$pageSettingsCover(((PhotoBookDescRealmProxyInterface) newObject).realmGet$pageSettingsCover());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$BottomPhotoIdArray(((PhotoBookDescRealmProxyInterface) newObject).realmGet$BottomPhotoIdArray());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$DeskCalendarYearMonth(((PhotoBookDescRealmProxyInterface) newObject).realmGet$DeskCalendarYearMonth());
        ((PhotoBookDescRealmProxyInterface) realmObject).realmSet$productPrimaryType(((PhotoBookDescRealmProxyInterface) newObject).realmGet$productPrimaryType());
        return realmObject;
    }

    /**
     * Builds a one-line description that lists every field as a {name:value} pair. An invalid
     * proxy, such as one whose row was deleted, yields the text Invalid object without touching
     * the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PhotoBookDesc = [");
        stringBuilder.append("{EditingDoublePageIndex:");
        stringBuilder.append(realmGet$EditingDoublePageIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IsAdvanceMode:");
        stringBuilder.append(realmGet$IsAdvanceMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IsContinueEdit:");
        stringBuilder.append(realmGet$IsContinueEdit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fUploadPayType:");
        stringBuilder.append(realmGet$fUploadPayType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier() != null ? realmGet$identifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{FolderPath:");
        stringBuilder.append(realmGet$FolderPath() != null ? realmGet$FolderPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Title:");
        stringBuilder.append(realmGet$Title() != null ? realmGet$Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sideColor:");
        stringBuilder.append(realmGet$sideColor() != null ? realmGet$sideColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singlePageCount:");
        stringBuilder.append(realmGet$singlePageCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productType:");
        stringBuilder.append(realmGet$productType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{innerPageStartIdx:");
        stringBuilder.append(realmGet$innerPageStartIdx());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singlePhotoCount:");
        stringBuilder.append(realmGet$singlePhotoCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singleLabelCount:");
        stringBuilder.append(realmGet$singleLabelCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singleOtherCount:");
        stringBuilder.append(realmGet$singleOtherCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CreateNSDate:");
        stringBuilder.append(realmGet$CreateNSDate() != null ? realmGet$CreateNSDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{UploadArray:");
        // The link list is shown by its size only, for example RealmList<RLMUploadObj>[3], so its
        // items are not read.
        stringBuilder.append("RealmList<RLMUploadObj>[").append(realmGet$UploadArray().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fUploaded:");
        stringBuilder.append(realmGet$fUploaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageSettingsPage:");
        stringBuilder.append(realmGet$pageSettingsPage() != null ? realmGet$pageSettingsPage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageSettingsCover:");
        stringBuilder.append(realmGet$pageSettingsCover() != null ? realmGet$pageSettingsCover() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{BottomPhotoIdArray:");
        stringBuilder.append(realmGet$BottomPhotoIdArray() != null ? realmGet$BottomPhotoIdArray() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DeskCalendarYearMonth:");
        stringBuilder.append(realmGet$DeskCalendarYearMonth() != null ? realmGet$DeskCalendarYearMonth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productPrimaryType:");
        stringBuilder.append(realmGet$productPrimaryType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the static helpers and to other proxies, which use it to reach an
     * object's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm file path, the table name and the row index, the same three values equals
     * compares, so equal proxies get equal hashes. The result is ((17*31 + hash(path))*31 +
     * hash(table))*31 + the folded row index.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half: row 5
        // gives 5, while row 4294967297 (2^32 + 1) gives 2^32, which narrows to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of exactly this class and point to the same row index of
     * the same table in a Realm with the same file path. Field values are never compared, so two
     * rows with identical fields are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a plain unmanaged PhotoBookDesc is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PhotoBookDescRealmProxy aPhotoBookDesc = (PhotoBookDescRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPhotoBookDesc.proxyState.getRealm$realm().getPath();
        // A null path counts as equal only to another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPhotoBookDesc.proxyState.getRow$realm().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index comparison comes last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aPhotoBookDesc.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The table name carries the class_ prefix, matching the name validateTable looks up.
     */
    public static String getTableName() {
        return "class_PhotoBookDesc";
    }

}
