/*
 * Maps the RLMResource model onto a Realm table row with eight columns: an integer primary key
 * ResId, three nullable strings and four non-nullable integers. validateTable checks the stored
 * table against those expectations and resolves each column's index into an RLMResourceColumnInfo.
 * A managed proxy gets that column info and its Row through realm$injectObjectContext, and every
 * getter and setter then works on the row through the shared ProxyState. Static helpers bring data
 * in from JSON objects, JSON streams, unmanaged instances (copy or update) or bulk native inserts,
 * and createDetachedCopy copies data back out into an unmanaged instance.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMResource;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RLMResource. Its accessors ignore the model's own fields and read or write the
 * row held in proxyState, using the column indices cached in columnInfo.
 */
public class RLMResourceRealmProxy extends RLMResource
    implements RealmObjectProxy, RLMResourceRealmProxyInterface {

    /**
     * Holds the table column index of each of the eight fields, resolved once against a live
     * table. Proxies read these indices on every access, so they must stay in step with the table
     * the Row belongs to.
     */
    static final class RLMResourceColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is the column position of the field of the same name. Getters and setters
         * pass it to Row, and the native insert helpers pass it to Table.
         */
        public long ResIdIndex;
        public long ResPathIndex;
        public long ResNameIndex;
        public long ResMD5Index;
        public long ResFileSizeIndex;
        public long ResExpectedSizeIndex;
        public long ResEnabledIndex;
        public long ResTypeIndex;

        /**
         * Resolves each field by name through getValidColumnIndex, giving it the Realm path, the
         * table and the class name. Each index is stored twice: in its typed field and in a
         * name-keyed map, so lookups by field name and by field return the same column.
         */
        RLMResourceColumnInfo(String path, Table table) {
            // The initial capacity of 8 matches the eight entries put below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.ResIdIndex = getValidColumnIndex(path, table, "RLMResource", "ResId");
            indicesMap.put("ResId", this.ResIdIndex);

            this.ResPathIndex = getValidColumnIndex(path, table, "RLMResource", "ResPath");
            indicesMap.put("ResPath", this.ResPathIndex);

            this.ResNameIndex = getValidColumnIndex(path, table, "RLMResource", "ResName");
            indicesMap.put("ResName", this.ResNameIndex);

            this.ResMD5Index = getValidColumnIndex(path, table, "RLMResource", "ResMD5");
            indicesMap.put("ResMD5", this.ResMD5Index);

            this.ResFileSizeIndex = getValidColumnIndex(path, table, "RLMResource", "ResFileSize");
            indicesMap.put("ResFileSize", this.ResFileSizeIndex);

            this.ResExpectedSizeIndex = getValidColumnIndex(path, table, "RLMResource", "ResExpectedSize");
            indicesMap.put("ResExpectedSize", this.ResExpectedSizeIndex);

            this.ResEnabledIndex = getValidColumnIndex(path, table, "RLMResource", "ResEnabled");
            indicesMap.put("ResEnabled", this.ResEnabledIndex);

            this.ResTypeIndex = getValidColumnIndex(path, table, "RLMResource", "ResType");
            indicesMap.put("ResType", this.ResTypeIndex);

            // Hands the name-to-index map to the ColumnInfo base, so callers that only know a
            // field name reach the same column as the typed fields.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites all eight indices and the name map from another instance, for example after
         * the column layout has been resolved again. The cast throws ClassCastException if another
         * ColumnInfo subclass is passed in.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final RLMResourceColumnInfo otherInfo = (RLMResourceColumnInfo) other;
            this.ResIdIndex = otherInfo.ResIdIndex;
            this.ResPathIndex = otherInfo.ResPathIndex;
            this.ResNameIndex = otherInfo.ResNameIndex;
            this.ResMD5Index = otherInfo.ResMD5Index;
            this.ResFileSizeIndex = otherInfo.ResFileSizeIndex;
            this.ResExpectedSizeIndex = otherInfo.ResExpectedSizeIndex;
            this.ResEnabledIndex = otherInfo.ResEnabledIndex;
            this.ResTypeIndex = otherInfo.ResTypeIndex;

            // The map is copied along with the typed fields. Copying only one of them would let
            // name lookups and typed lookups point at different columns.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base clone result to this type, so callers get the typed index fields
         * without a cast of their own.
         */
        @Override
        public final RLMResourceColumnInfo clone() {
            return (RLMResourceColumnInfo) super.clone();
        }

    }
    /**
     * Set only in realm$injectObjectContext. Every accessor reads it, so injection has to run
     * before any getter or setter is called.
     */
    private RLMResourceColumnInfo columnInfo;
    /**
     * Links the proxy to its Realm and Row. It also carries the under-construction flag, the
     * accept-default-value flag and the excluded fields that the setters consult.
     */
    private ProxyState<RLMResource> proxyState;
    /**
     * Field names in the same order as the schema columns. The list is wrapped as unmodifiable, so
     * getFieldNames can hand out this one instance every time.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("ResId");
        fieldNames.add("ResPath");
        fieldNames.add("ResName");
        fieldNames.add("ResMD5");
        fieldNames.add("ResFileSize");
        fieldNames.add("ResExpectedSize");
        fieldNames.add("ResEnabled");
        fieldNames.add("ResType");
        // Wrapping the list means a caller of getFieldNames cannot add or remove names from the
        // shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this instance. The helpers below create proxies only while BaseRealm.objectContext is set to
     * the target row, and they clear it afterwards.
     */
    RLMResourceRealmProxy() {
        // Ends the construction phase. Setter calls made by the model's field initializers before
        // this point take the default-value branch; later calls take the checked branch that
        // writes through Row.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if proxyState already exists, so a second call cannot rebind the proxy to
     * another row. Otherwise it copies the realm, row, column info, default-value flag and
     * excluded fields that the creating code placed in the context.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context holds whatever the caller set through objectContext.set just before
        // constructing the proxy. If it was not set, the proxy is bound to whatever the context
        // holds, possibly nothing.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold column info built for RLMResource, such as the
        // result of validateTable.
        this.columnInfo = (RLMResourceColumnInfo) context.getColumnInfo();
        // A fresh ProxyState per instance. Only realm and row are shared with other proxies on the
        // same row.
        this.proxyState = new ProxyState<RLMResource>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Read by every setter while the instance is under construction, to decide whether
        // initializer values reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads ResId as a long from the current row.
     */
    @SuppressWarnings("cast")
    public long realmGet$ResId() {
        // Runs before the row is touched, so a call on an invalid Realm reports that instead of
        // reading stale data.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.ResIdIndex);
    }

    /**
     * The key is fixed once a row exists. Writes during construction are dropped because the row
     * was created with its key already set, and any later call throws.
     */
    public void realmSet$ResId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key. It can only be changed when it has not been embedded into Realm.
        proxyState.getRealm$realm().checkIfValid();
        // Reached for every call after construction, even when the new value equals the stored
        // one. checkIfValid runs first, so an invalid Realm is reported ahead of this error.
        throw new RealmException("Primary key field 'ResId' cannot be changed after object was created.");
    }

    /**
     * Returns the stored string, or null when the column holds null, which is allowed because
     * validateTable requires this column to be nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$ResPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ResPathIndex);
    }

    /**
     * Two paths. During construction, a write happens only when the accept-default-value flag is
     * set, and it goes through Table with a trailing true argument. Afterwards the Realm is
     * checked and the value is written through Row. On both paths null becomes setNull, which the
     * nullable ResPath column accepts.
     */
    public void realmSet$ResPath(String value) {
        if (proxyState.isUnderConstruction()) {
            // The flag is false when a proxy is bound to an existing row (see
            // createOrUpdateUsingJsonObject and copyOrUpdate), so the model's initializer values
            // do not overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row is fetched here because during construction the write is addressed by table,
            // column index and row index instead of through Row.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ResPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ResPathIndex, row.getIndex(), (String) value, true);
            }
            return;
        }
        // Checked only on the post-construction path, since the construction path has just been
        // bound by the creating code.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ResPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ResPathIndex, (String) value);
        }
    }

    /**
     * Same read as realmGet$ResPath, against the ResName column.
     */
    @SuppressWarnings("cast")
    public String realmGet$ResName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ResNameIndex);
    }

    /**
     * Same two-path write as realmSet$ResPath, against the nullable ResName column.
     */
    public void realmSet$ResName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ResNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ResNameIndex, row.getIndex(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ResNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ResNameIndex, (String) value);
        }
    }

    /**
     * Same read as realmGet$ResPath, against the ResMD5 column.
     */
    @SuppressWarnings("cast")
    public String realmGet$ResMD5() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ResMD5Index);
    }

    /**
     * Same two-path write as realmSet$ResPath, against the nullable ResMD5 column.
     */
    public void realmSet$ResMD5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ResMD5Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ResMD5Index, row.getIndex(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ResMD5Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ResMD5Index, (String) value);
        }
    }

    /**
     * Reads the non-nullable ResFileSize column. No null case is needed because validateTable
     * rejects a nullable column here.
     */
    @SuppressWarnings("cast")
    public long realmGet$ResFileSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.ResFileSizeIndex);
    }

    /**
     * The parameter is a primitive, so there is no null branch. Otherwise this follows the same
     * construction and post-construction split as the string setters.
     */
    public void realmSet$ResFileSize(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Default-value write for an integer column, skipped above when the proxy was bound to
            // an existing row.
            row.getTable().setLong(columnInfo.ResFileSizeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ResFileSizeIndex, (long) value);
    }

    /**
     * Reads the non-nullable ResExpectedSize column as a long.
     */
    @SuppressWarnings("cast")
    public long realmGet$ResExpectedSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.ResExpectedSizeIndex);
    }

    /**
     * Same integer two-path write as realmSet$ResFileSize, against ResExpectedSize.
     */
    public void realmSet$ResExpectedSize(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ResExpectedSizeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ResExpectedSizeIndex, (long) value);
    }

    /**
     * The column is stored as a 64-bit integer and narrowed to int. A stored value outside the int
     * range keeps only its low 32 bits: 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$ResEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ResEnabledIndex);
    }

    /**
     * The int is widened to long for storage, so every int value reads back unchanged through
     * realmGet$ResEnabled.
     */
    public void realmSet$ResEnabled(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ResEnabledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ResEnabledIndex, (long) value);
    }

    /**
     * Narrowed from the stored long like realmGet$ResEnabled, with the same low-32-bit behaviour
     * for out-of-range values.
     */
    @SuppressWarnings("cast")
    public int realmGet$ResType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ResTypeIndex);
    }

    /**
     * Same widening two-path write as realmSet$ResEnabled, against ResType.
     */
    public void realmSet$ResType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ResTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ResTypeIndex, (long) value);
    }

    /**
     * Creates the RLMResource class when the schema lacks it and returns the existing one
     * otherwise, without comparing its fields. On creation, the last boolean flag is set exactly
     * for the columns that validateTable requires to be non-nullable (ResId and the four
     * integers), and ResId alone has all three flags set.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // An existing class is returned as is, so any mismatch in its columns only surfaces later
        // in validateTable.
        if (!realmSchema.contains("RLMResource")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RLMResource");
            realmObjectSchema.add("ResId", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.add("ResPath", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("ResName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("ResMD5", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("ResFileSize", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("ResExpectedSize", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("ResEnabled", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("ResType", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("RLMResource");
    }

    /**
     * Confirms the stored table matches this model before proxies use it, and returns the resolved
     * column indices. Checks run in a fixed order: table present, column count, primary key, then
     * each field's presence, type and nullability. Each mismatch throws
     * RealmMigrationNeededException, except a null found in a nullable ResId column, which throws
     * IllegalStateException.
     */
    public static RLMResourceColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The table name is the class name prefixed with class_, the same string getTableName
        // returns.
        if (!sharedRealm.hasTable("class_RLMResource")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RLMResource' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RLMResource");
        final long columnCount = table.getColumnCount();
        // Example: 7 columns always throws. 9 columns with allowExtraColumns true only logs at
        // debug level and continues; with false it throws.
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        // Built over every column, extras included, so the checks below find fields by name
        // whatever their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the per-field checks because the nullability and primary-key tests below
        // address columns by these indices.
        final RLMResourceColumnInfo columnInfo = new RLMResourceColumnInfo(sharedRealm.getPath(), table);

        // The table must declare a primary key, and it must be the ResId column, not merely some
        // column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'ResId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.ResIdIndex) {
                // The message names the column currently holding the key, read back from the
                // table.
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field ResId");
            }
        }

        if (!columnTypes.containsKey("ResId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Stored integers back long and int fields alike, so INTEGER is the only accepted type for
        // ResId.
        if (columnTypes.get("ResId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'ResId' in existing Realm file.");
        }
        // A nullable ResId column is tolerated only while no row holds null in it. findFirstNull
        // returning NO_MATCH means no such row.
        if (table.isColumnNullable(columnInfo.ResIdIndex)) {
            if (table.findFirstNull(columnInfo.ResIdIndex) != Table.NO_MATCH) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'ResId'. Either maintain the same type for primary key field 'ResId', or remove the object with null value before migration.");
            }
        }
        // Looks up the column by name rather than through columnInfo, then requires a search index
        // on it.
        if (!table.hasSearchIndex(table.getColumnIndex("ResId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'ResId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("ResPath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResPath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each string field must be of STRING type.
        if (columnTypes.get("ResPath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ResPath' in existing Realm file.");
        }
        // String columns must be nullable here, because the setters and the JSON paths store null
        // for these fields.
        if (!table.isColumnNullable(columnInfo.ResPathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResPath' is required. Either set @Required to field 'ResPath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ResName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ResName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ResName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ResNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResName' is required. Either set @Required to field 'ResName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ResMD5")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResMD5' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ResMD5") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ResMD5' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ResMD5Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResMD5' is required. Either set @Required to field 'ResMD5' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ResFileSize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResFileSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Integer fields must be INTEGER and, below, not nullable, since their primitive getters
        // have no way to return null.
        if (columnTypes.get("ResFileSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'ResFileSize' in existing Realm file.");
        }
        // A nullable integer column is rejected even if it holds no nulls, unlike the ResId case
        // above.
        if (table.isColumnNullable(columnInfo.ResFileSizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResFileSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'ResFileSize' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ResExpectedSize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResExpectedSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ResExpectedSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'ResExpectedSize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ResExpectedSizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResExpectedSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'ResExpectedSize' or migrate using RealmObjectSchema.setNullable().");
        }
        // ResEnabled and ResType are checked the same way as the long fields, even though the
        // model exposes them as int.
        if (!columnTypes.containsKey("ResEnabled")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResEnabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ResEnabled") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ResEnabled' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ResEnabledIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResEnabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'ResEnabled' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ResType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ResType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ResType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ResType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ResTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ResType' does support null values in the existing Realm file. Use corresponding boxed type for field 'ResType' or migrate using RealmObjectSchema.setNullable().");
        }
        // Returned only after every field has passed, so a caller never gets indices for a partly
        // matching table.
        return columnInfo;
    }

    /**
     * Same name validateTable opens, so both refer to the same table.
     */
    public static String getTableName() {
        return "class_RLMResource";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills an RLMResource from a JSONObject. With update set, an existing row whose key equals
     * ResId is reused. Otherwise a new object is created with that key, and a missing ResId key
     * throws IllegalArgumentException. Example: {"ResId":5,"ResName":null,"ResType":2} with row 5
     * present sets ResName to null and ResType to 2, and leaves the other columns unchanged.
     */
    @SuppressWarnings("cast")
    public static RLMResource createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating a new object through createObjectInternal.
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.RLMResourceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RLMResource.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true both for a missing key and for JSON null, so in either case
            // the lookup is skipped and a new object is attempted below.
            if (!json.isNull("ResId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("ResId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Set and cleared around the constructor so realm$injectObjectContext binds the
                // new proxy to the found row. The finally block keeps a failed construction from
                // leaving this row in the context.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument is the accept-default-value setting that
                    // realm$injectObjectContext reads back, so the model's initializers do not
                    // overwrite the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RLMResource.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RLMResourceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            if (json.has("ResId")) {
                if (json.isNull("ResId")) {
                    // A JSON null key is passed to createObjectInternal as null, for it to handle
                    // against the ResId column.
                    obj = (io.realm.RLMResourceRealmProxy) realm.createObjectInternal(RLMResource.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RLMResourceRealmProxy) realm.createObjectInternal(RLMResource.class, json.getLong("ResId"), true, excludeFields);
                }
            } else {
                // Thrown before any field is written, so no object is created for a key-less JSON
                // object.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ResId'.");
            }
        }
        // Only keys present in the JSON are written. Absent keys keep the existing row's values or
        // whatever the new object received on creation.
        if (json.has("ResPath")) {
            if (json.isNull("ResPath")) {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResPath(null);
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResPath((String) json.getString("ResPath"));
            }
        }
        if (json.has("ResName")) {
            if (json.isNull("ResName")) {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResName(null);
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResName((String) json.getString("ResName"));
            }
        }
        if (json.has("ResMD5")) {
            if (json.isNull("ResMD5")) {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResMD5(null);
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResMD5((String) json.getString("ResMD5"));
            }
        }
        // A JSON null for a non-nullable integer throws, but fields written earlier in this call
        // keep their new values on the object.
        if (json.has("ResFileSize")) {
            if (json.isNull("ResFileSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ResFileSize' to null.");
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResFileSize((long) json.getLong("ResFileSize"));
            }
        }
        if (json.has("ResExpectedSize")) {
            if (json.isNull("ResExpectedSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ResExpectedSize' to null.");
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResExpectedSize((long) json.getLong("ResExpectedSize"));
            }
        }
        if (json.has("ResEnabled")) {
            if (json.isNull("ResEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ResEnabled' to null.");
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResEnabled((int) json.getInt("ResEnabled"));
            }
        }
        if (json.has("ResType")) {
            if (json.isNull("ResType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ResType' to null.");
            } else {
                ((RLMResourceRealmProxyInterface) obj).realmSet$ResType((int) json.getInt("ResType"));
            }
        }
        // Returned as the model type. On the update path this is the proxy bound to the existing
        // row.
        return obj;
    }

    /**
     * Streams a single JSON object into a new unmanaged RLMResource, then hands it to copyToRealm;
     * unlike the JSONObject path there is no update lookup. The TargetApi annotation reflects that
     * android.util.JsonReader first appeared in API level 11.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RLMResource createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether any ResId value was read, checked once the whole object has been
        // consumed.
        boolean jsonHasPrimaryKey = false;
        // Unmanaged instance, so all setters, including realmSet$ResId, write plain fields while
        // parsing.
        final RLMResource obj = new RLMResource();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("ResId")) {
                // peek identifies a null value before it is read, since nextLong would fail on a
                // null token.
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token before throwing.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ResId' to null.");
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResId((long) reader.nextLong());
                }
                // Set after a successful read. If ResId appears twice, the later value wins
                // because each read calls the setter again.
                jsonHasPrimaryKey = true;
            } else if (name.equals("ResPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Null has to be consumed with skipValue before moving on, because the reader
                    // will not advance past it otherwise.
                    reader.skipValue();
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResPath(null);
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResPath((String) reader.nextString());
                }
            } else if (name.equals("ResName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResName(null);
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResName((String) reader.nextString());
                }
            } else if (name.equals("ResMD5")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResMD5(null);
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResMD5((String) reader.nextString());
                }
            } else if (name.equals("ResFileSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ResFileSize' to null.");
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResFileSize((long) reader.nextLong());
                }
            } else if (name.equals("ResExpectedSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ResExpectedSize' to null.");
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResExpectedSize((long) reader.nextLong());
                }
            } else if (name.equals("ResEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ResEnabled' to null.");
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResEnabled((int) reader.nextInt());
                }
            } else if (name.equals("ResType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ResType' to null.");
                } else {
                    ((RLMResourceRealmProxyInterface) obj).realmSet$ResType((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects or
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a stream lacking ResId is fully read before this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ResId'.");
        }
        // The parsed values reach the Realm only here, in one copyToRealm call.
        return realm.copyToRealm(obj);
    }

    /**
     * Brings an object into this Realm. An object owned by a Realm on another thread is rejected.
     * An object already in this Realm file is returned as is. A cached source returns its earlier
     * result. With update set and a row already holding the same ResId, that row is overwritten
     * through update; otherwise copy creates a new row.
     */
    public static RLMResource copyOrUpdate(Realm realm, RLMResource object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // threadId differs when the source proxy belongs to a Realm instance opened on another
        // thread. Such an object is rejected before any lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Only the file path is compared, so any proxy from this Realm file counts as already
        // managed here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart within one operation, so an
        // object reached twice yields one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RLMResource) cachedRealmObject;
        } else {
            io.realm.RLMResourceRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(RLMResource.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks up the row by the source's ResId. A miss turns the update into a plain
                // copy.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // False here is the same accept-default-value setting as in
                        // createOrUpdateUsingJsonObject, protecting the existing row from the
                        // model's initializers.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RLMResource.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RLMResourceRealmProxy();
                        // Cached before update runs, so further references to the same source
                        // resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's ResId and copies the other seven fields through the
     * managed setters. The update argument is not read here.
     */
    public static RLMResource copy(Realm realm, RLMResource newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RLMResource) cachedRealmObject;
        } else {
            // The key is supplied at creation because realmSet$ResId drops or rejects writes on a
            // managed object.
            RLMResource realmObject = realm.createObjectInternal(RLMResource.class, ((RLMResourceRealmProxyInterface) newObject).realmGet$ResId(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, so a repeated reference to the same source
            // returns this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResPath(((RLMResourceRealmProxyInterface) newObject).realmGet$ResPath());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResName(((RLMResourceRealmProxyInterface) newObject).realmGet$ResName());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResMD5(((RLMResourceRealmProxyInterface) newObject).realmGet$ResMD5());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResFileSize(((RLMResourceRealmProxyInterface) newObject).realmGet$ResFileSize());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResExpectedSize(((RLMResourceRealmProxyInterface) newObject).realmGet$ResExpectedSize());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResEnabled(((RLMResourceRealmProxyInterface) newObject).realmGet$ResEnabled());
            ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResType(((RLMResourceRealmProxyInterface) newObject).realmGet$ResType());
            // At this point the new row holds the source's current values.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the native table without building a proxy, and returns its
     * row index. An object already managed by this Realm file just returns its row index. An
     * existing row with the same ResId goes to throwDuplicatePrimaryKeyException, so rows are
     * never reused here.
     */
    public static long insert(Realm realm, RLMResource object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RLMResource.class);
        // The native pointer and column info are fetched once and used by every write below.
        long tableNativePtr = table.getNativeTablePointer();
        RLMResourceColumnInfo columnInfo = (RLMResourceColumnInfo) realm.schema.getColumnInfo(RLMResource.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // Boxed once so the same value can be passed to throwDuplicatePrimaryKeyException.
        Object primaryKeyValue = ((RLMResourceRealmProxyInterface) object).realmGet$ResId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created with its key in place, before the other columns are filled.
            rowIndex = table.addEmptyRowWithPrimaryKey(((RLMResourceRealmProxyInterface) object).realmGet$ResId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row before the field writes, mirroring the cache use in the batch variant.
        cache.put(object, rowIndex);
        String realmGet$ResPath = ((RLMResourceRealmProxyInterface) object).realmGet$ResPath();
        // Null strings are not written, so the new row keeps whatever those columns hold on
        // creation.
        if (realmGet$ResPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResPathIndex, rowIndex, realmGet$ResPath, false);
        }
        String realmGet$ResName = ((RLMResourceRealmProxyInterface) object).realmGet$ResName();
        if (realmGet$ResName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResNameIndex, rowIndex, realmGet$ResName, false);
        }
        String realmGet$ResMD5 = ((RLMResourceRealmProxyInterface) object).realmGet$ResMD5();
        if (realmGet$ResMD5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResMD5Index, rowIndex, realmGet$ResMD5, false);
        }
        // The four integer columns are always written, zero included, since they cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.ResFileSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResFileSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResExpectedSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResExpectedSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResEnabledIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResEnabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResTypeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, native pointer and column info once for all
     * items. An object already in the cache is skipped, so a repeated object is written only once.
     * An object already managed by this Realm file is recorded with its existing row index and not
     * rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RLMResource.class);
        long tableNativePtr = table.getNativeTablePointer();
        RLMResourceColumnInfo columnInfo = (RLMResourceColumnInfo) realm.schema.getColumnInfo(RLMResource.class);
        long pkColumnIndex = table.getPrimaryKey();
        RLMResource object = null;
        while (objects.hasNext()) {
            object = (RLMResource) objects.next();
            // Also keeps an object from being inserted twice when it appears twice in the
            // iterator.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Caching the existing row lets later lookups in the same call resolve this
                    // object without touching the table.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RLMResourceRealmProxyInterface) object).realmGet$ResId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((RLMResourceRealmProxyInterface) object).realmGet$ResId(), false);
                } else {
                    // As in the single insert, a matching key goes to
                    // throwDuplicatePrimaryKeyException rather than being overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$ResPath = ((RLMResourceRealmProxyInterface) object).realmGet$ResPath();
                if (realmGet$ResPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResPathIndex, rowIndex, realmGet$ResPath, false);
                }
                String realmGet$ResName = ((RLMResourceRealmProxyInterface) object).realmGet$ResName();
                if (realmGet$ResName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResNameIndex, rowIndex, realmGet$ResName, false);
                }
                String realmGet$ResMD5 = ((RLMResourceRealmProxyInterface) object).realmGet$ResMD5();
                if (realmGet$ResMD5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResMD5Index, rowIndex, realmGet$ResMD5, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ResFileSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResFileSize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResExpectedSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResExpectedSize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResEnabledIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResEnabled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResTypeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResType(), false);
            }
        }
    }

    /**
     * Upsert form of insert: a row with the same ResId is reused and all seven non-key columns are
     * overwritten. Null strings are written as explicit nulls, so an update clears old values.
     * Example: row with ResId 7 holds ResName "a"; an object with ResId 7 and a null ResName
     * leaves that column null.
     */
    public static long insertOrUpdate(Realm realm, RLMResource object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RLMResource.class);
        long tableNativePtr = table.getNativeTablePointer();
        RLMResourceColumnInfo columnInfo = (RLMResourceColumnInfo) realm.schema.getColumnInfo(RLMResource.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The key is boxed as a Long, so the lookup below always runs.
        Object primaryKeyValue = Long.valueOf(((RLMResourceRealmProxyInterface) object).realmGet$ResId());
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResId());
        }
        // Only a miss adds a row. A hit falls through and the row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((RLMResourceRealmProxyInterface) object).realmGet$ResId(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$ResPath = ((RLMResourceRealmProxyInterface) object).realmGet$ResPath();
        if (realmGet$ResPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResPathIndex, rowIndex, realmGet$ResPath, false);
        } else {
            // Needed here but not in insert, because a reused row may still hold a previous
            // string.
            Table.nativeSetNull(tableNativePtr, columnInfo.ResPathIndex, rowIndex, false);
        }
        String realmGet$ResName = ((RLMResourceRealmProxyInterface) object).realmGet$ResName();
        if (realmGet$ResName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResNameIndex, rowIndex, realmGet$ResName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ResNameIndex, rowIndex, false);
        }
        String realmGet$ResMD5 = ((RLMResourceRealmProxyInterface) object).realmGet$ResMD5();
        if (realmGet$ResMD5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ResMD5Index, rowIndex, realmGet$ResMD5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ResMD5Index, rowIndex, false);
        }
        // Integer columns are overwritten unconditionally, the same as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.ResFileSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResFileSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResExpectedSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResExpectedSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResEnabledIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResEnabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ResTypeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate sharing one table pointer and column info. It applies the same
     * skip rules as the batch insert: objects already cached are ignored, and objects already
     * managed by this Realm file are recorded without being rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RLMResource.class);
        long tableNativePtr = table.getNativeTablePointer();
        RLMResourceColumnInfo columnInfo = (RLMResourceColumnInfo) realm.schema.getColumnInfo(RLMResource.class);
        long pkColumnIndex = table.getPrimaryKey();
        RLMResource object = null;
        while (objects.hasNext()) {
            object = (RLMResource) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                // Boxed as in the single insertOrUpdate, so the lookup always runs.
                Object primaryKeyValue = Long.valueOf(((RLMResourceRealmProxyInterface) object).realmGet$ResId());
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResId());
                }
                // Rows already holding the key are reused, so running the same batch twice
                // produces no duplicates.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((RLMResourceRealmProxyInterface) object).realmGet$ResId(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$ResPath = ((RLMResourceRealmProxyInterface) object).realmGet$ResPath();
                if (realmGet$ResPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResPathIndex, rowIndex, realmGet$ResPath, false);
                } else {
                    // Clears a string a reused row may still hold.
                    Table.nativeSetNull(tableNativePtr, columnInfo.ResPathIndex, rowIndex, false);
                }
                String realmGet$ResName = ((RLMResourceRealmProxyInterface) object).realmGet$ResName();
                if (realmGet$ResName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResNameIndex, rowIndex, realmGet$ResName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ResNameIndex, rowIndex, false);
                }
                String realmGet$ResMD5 = ((RLMResourceRealmProxyInterface) object).realmGet$ResMD5();
                if (realmGet$ResMD5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ResMD5Index, rowIndex, realmGet$ResMD5, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ResMD5Index, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ResFileSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResFileSize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResExpectedSizeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResExpectedSize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResEnabledIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResEnabled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ResTypeIndex, rowIndex, ((RLMResourceRealmProxyInterface) object).realmGet$ResType(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged RLMResource. It returns null when the object is
     * null or currentDepth is past maxDepth. The cache holds, per source, the copy and the
     * smallest depth it was reached at. All eight fields are scalars, so depth only matters to
     * callers that reach this object through links.
     */
    public static RLMResource createDetachedCopy(RLMResource realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, a call at depth 2 returns null, while a call at depth 1 still
        // copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RLMResource standaloneObject;
        // A cached copy reached again at the same or a greater depth is returned unchanged.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RLMResource)cachedObject.object;
            }
            // Reached at a smaller depth than before: the same instance is refilled and its
            // minDepth lowered, so the cache keeps the shallowest depth. Example: first seen at
            // depth 2, then at 1, the fields are copied again and minDepth becomes 1.
            standaloneObject = (RLMResource)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The copy is cached before its fields are filled, with its depth, so a later visit in
            // the same traversal reuses it.
            standaloneObject = new RLMResource();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResId(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResId());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResPath(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResPath());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResName(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResName());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResMD5(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResMD5());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResFileSize(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResFileSize());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResExpectedSize(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResExpectedSize());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResEnabled(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResEnabled());
        ((RLMResourceRealmProxyInterface) standaloneObject).realmSet$ResType(((RLMResourceRealmProxyInterface) realmObject).realmGet$ResType());
        // The copy is unmanaged, including ResId, so later changes to it do not reach the row.
        return standaloneObject;
    }

    /**
     * Overwrites the seven non-key fields of a managed object with the values from newObject
     * through the managed setters. ResId is left out because it is the key the row was found by,
     * and realmSet$ResId throws after construction.
     */
    static RLMResource update(Realm realm, RLMResource realmObject, RLMResource newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResPath(((RLMResourceRealmProxyInterface) newObject).realmGet$ResPath());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResName(((RLMResourceRealmProxyInterface) newObject).realmGet$ResName());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResMD5(((RLMResourceRealmProxyInterface) newObject).realmGet$ResMD5());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResFileSize(((RLMResourceRealmProxyInterface) newObject).realmGet$ResFileSize());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResExpectedSize(((RLMResourceRealmProxyInterface) newObject).realmGet$ResExpectedSize());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResEnabled(((RLMResourceRealmProxyInterface) newObject).realmGet$ResEnabled());
        ((RLMResourceRealmProxyInterface) realmObject).realmSet$ResType(((RLMResourceRealmProxyInterface) newObject).realmGet$ResType());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Renders all eight fields in column order, with null strings printed as the text null.
     * Example: RLMResource = [{ResId:5},{ResPath:null},...,{ResType:2}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so an invalid object prints a fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RLMResource = [");
        stringBuilder.append("{ResId:");
        stringBuilder.append(realmGet$ResId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResPath:");
        stringBuilder.append(realmGet$ResPath() != null ? realmGet$ResPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResName:");
        stringBuilder.append(realmGet$ResName() != null ? realmGet$ResName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResMD5:");
        stringBuilder.append(realmGet$ResMD5() != null ? realmGet$ResMD5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResFileSize:");
        stringBuilder.append(realmGet$ResFileSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResExpectedSize:");
        stringBuilder.append(realmGet$ResExpectedSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResEnabled:");
        stringBuilder.append(realmGet$ResEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ResType:");
        stringBuilder.append(realmGet$ResType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's Realm and Row to the static helpers, which compare Realm paths and read
     * row indices through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the same three values equals compares: Realm path, table name and row index. Two
     * proxies on the same row of the same file therefore hash alike whatever their field values.
     * Example: row index 3 contributes (int)(3 ^ 0) = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves, the usual way
        // to hash a long.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity is position, not content: two proxies are equal when they share Realm path, table
     * name and row index. An unmanaged RLMResource never equals a proxy, because the class check
     * fails first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only two RLMResourceRealmProxy instances can compare
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        RLMResourceRealmProxy aRLMResource = (RLMResourceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRLMResource.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null path makes the
        // objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRLMResource.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after path and table agree, since an index alone matches rows in
        // different tables.
        if (proxyState.getRow$realm().getIndex() != aRLMResource.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
