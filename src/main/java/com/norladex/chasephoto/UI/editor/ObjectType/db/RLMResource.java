/*
 * Stores one downloadable resource record in Realm, keyed by ResId, and maps a record to its file
 * under the app's files directory. addOrUpdateResource merges a server ResRequestRM into the
 * database inside one transaction. It finds or creates the row, copies the request fields and
 * adjusts ResFileSize according to the update action. It also deletes the old local file when both
 * the MD5 and the link have changed. PathForResource builds the on-disk path from ResPath, and
 * TemplateFilePath uses it for the record named "theme.plist".
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.network.Model.output.ResRequestRM;

import io.realm.RLMResourceRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class RLMResource extends RealmObject implements RLMResourceRealmProxyInterface {

    public static class Constants {
    }

    public static class Properties {
        /**
         * These strings are passed to Realm queries, so they must match the field names exactly;
         * PK names the primary key field ResId.
         */
        public static final String ResName = "ResName";
        public static final String PK = "ResId";
    }

    public enum RLMResourceType {
        RLMResourceTypeImg;
        private static RLMResourceType[] values;
        /**
         * Maps a stored int back to a constant by ordinal, filling the values() cache on first
         * use; only index 0 is valid, and any other index throws ArrayIndexOutOfBoundsException.
         */
        public static RLMResourceType from(int index) {
            if (values==null) values=RLMResourceType.values();
            return values[index];
        }
    }

    public enum RLMResourceUpdateAction {
        RLMResourceUpdateActionFetch,
        RLMResourceUpdateActionDownloaded,
        RLMResourceUpdateActionInternal;
        private static RLMResourceUpdateAction[] values;
        /**
         * Same ordinal lookup: 0 is Fetch, 1 is Downloaded, 2 is Internal, and an index outside
         * 0..2 throws.
         */
        public static RLMResourceUpdateAction from(int index) {
            if (values==null) values=RLMResourceUpdateAction.values();
            return values[index];
        }
    }

    /**
     * copyToRealmOrUpdate in addOrUpdateResource relies on this key to replace an existing row
     * instead of adding a second one.
     */
    @PrimaryKey
    long ResId;
    String ResPath;
    String ResName;
    String ResMD5;
    /**
     * Inside addOrUpdateResource this is set from the request size for a new Internal record,
     * reset to 0 on Fetch when the MD5 changed, and copied from ResExpectedSize on Downloaded;
     * otherwise it keeps its stored value.
     */
    long ResFileSize;
    long ResExpectedSize;
    int  ResEnabled;
    /**
     * Holds an RLMResourceType ordinal, so RLMResourceType.from can turn it back into the enum.
     */
    int  ResType;

    /**
     * A Realm proxy subclass must have its object context injected here before its accessors can
     * reach the stored row; a plain new instance skips this.
     */
    public RLMResource() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getResId() {
        return realmGet$ResId();
    }

    public void setResId(long resId) {
        realmSet$ResId(resId);
    }

    public String getResPath() {
        return realmGet$ResPath();
    }

    public void setResPath(String resPath) {
        realmSet$ResPath(resPath);
    }

    public String getResName() {
        return realmGet$ResName();
    }

    public void setResName(String resName) {
        realmSet$ResName(resName);
    }

    public String getResMD5() {
        return realmGet$ResMD5();
    }

    public void setResMD5(String resMD5) {
        realmSet$ResMD5(resMD5);
    }

    public long getResFileSize() {
        return realmGet$ResFileSize();
    }

    public void setResFileSize(long resFileSize) {
        realmSet$ResFileSize(resFileSize);
    }

    public long getResExpectedSize() {
        return realmGet$ResExpectedSize();
    }

    public void setResExpectedSize(long resExpectedSize) {
        realmSet$ResExpectedSize(resExpectedSize);
    }

    public int isResEnabled() {
        return realmGet$ResEnabled();
    }

    public void setResEnabled(int resEnabled) {
        realmSet$ResEnabled(resEnabled);
    }

    public int getResType() {
        return realmGet$ResType();
    }

    public void setResType(int resType) {
        realmSet$ResType(resType);
    }

    public static void addOrUpdateResource(final ResRequestRM request,
                                           final RLMResourceUpdateAction action) {
        // The instance comes from the shared app configuration and is closed once the synchronous
        // transaction has finished.
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup runs inside the transaction, so the read and the following writes see
                // one consistent state.
                RLMResource res = realm.where(RLMResource.class)
                        .equalTo(Properties.PK, request.ResId).findFirst();
                if (res == null) {
                    res = new RLMResource();
                    res.realmSet$ResId(request.ResId);
                    if (action == RLMResourceUpdateAction.RLMResourceUpdateActionInternal)
                        res.realmSet$ResFileSize(request.ResSize);
                } else {
                    // A different MD5 means the content changed; Fetch zeroes ResFileSize, while
                    // Downloaded will overwrite it below.
                    if (!res.realmGet$ResMD5().equals(request.ResMD5)) {
                        if (action == RLMResourceUpdateAction.RLMResourceUpdateActionFetch)
                            res.realmSet$ResFileSize(0);
                        if (!res.realmGet$ResPath().equals(request.ResLink)) {
                            try {
                                FileUtils.deleteQuietly(new File(PathForResource(res)));
                            } catch (Exception e) {
                                // ignore error
                            }
                        }
                    }
                }

                // These fields are copied from the request whatever the action, so the record
                // always mirrors the latest server data.
                res.realmSet$ResMD5(request.ResMD5);
                res.realmSet$ResPath(request.ResLink);
                res.realmSet$ResName(request.ResName);
                res.realmSet$ResExpectedSize(request.ResSize);
                res.realmSet$ResType(request.ResType);
                res.realmSet$ResEnabled(request.ResEnabled);

                // For example, a request with ResSize 2048 leaves both ResExpectedSize and
                // ResFileSize at 2048.
                if (action == RLMResourceUpdateAction.RLMResourceUpdateActionDownloaded) {
                    res.realmSet$ResFileSize(res.realmGet$ResExpectedSize());
                }

                // This inserts a new object, or writes the found managed row back under the same
                // ResId.
                realm.copyToRealmOrUpdate(res);
            }

        });
        realm.close();
    }

    public static String TemplateFilePath() {
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        // Only the first record with this exact name is used; the method returns null when no such
        // record exists.
        RLMResource res_tpl =  realm.where(RLMResource.class).equalTo(RLMResource.Properties.ResName, "theme.plist").findFirst();

        if (res_tpl != null) {
            return PathForResource(res_tpl);
        }
        return null;
    }

    public static String PathForResource(RLMResource res) {
        // The parts are joined with no separator added, so any slashes must come from
        // ResFolderPrefix and ResPath; a null ResPath is formatted as the text "null".
        return String.format("%s%s%s",
                AppController.context.getFilesDir(),
                GlobalUtil.ResFolderPrefix,
                res.realmGet$ResPath());
    }

    // methods from realm
    @Override
    public int realmGet$ResEnabled() {
        // On an unmanaged instance these accessors read and write the plain fields; a managed
        // proxy overrides them to use the stored row, which is why the public getters and setters
        // go through them.
        return ResEnabled;
    }
    @Override
    public long realmGet$ResExpectedSize() {
        return ResExpectedSize;
    }
    @Override
    public long realmGet$ResFileSize() {
        return ResFileSize;
    }
    @Override
    public long realmGet$ResId() {
        return ResId;
    }
    @Override
    public String realmGet$ResMD5() {
        return ResMD5;
    }
    @Override
    public String realmGet$ResName() {
        return ResName;
    }
    @Override
    public String realmGet$ResPath() {
        return ResPath;
    }
    @Override
    public int realmGet$ResType() {
        return ResType;
    }
    @Override
    public void realmSet$ResEnabled(int ResEnabled) {
        this.ResEnabled = ResEnabled;
    }
    @Override
    public void realmSet$ResExpectedSize(long ResExpectedSize) {
        this.ResExpectedSize = ResExpectedSize;
    }
    @Override
    public void realmSet$ResFileSize(long ResFileSize) {
        this.ResFileSize = ResFileSize;
    }
    @Override
    public void realmSet$ResId(long ResId) {
        this.ResId = ResId;
    }
    @Override
    public void realmSet$ResMD5(String ResMD5) {
        this.ResMD5 = ResMD5;
    }
    @Override
    public void realmSet$ResName(String ResName) {
        this.ResName = ResName;
    }
    @Override
    public void realmSet$ResPath(String ResPath) {
        // PathForResource reads this value, so a change here moves the file path that the record
        // points to.
        this.ResPath = ResPath;
    }
    @Override
    public void realmSet$ResType(int ResType) {
        this.ResType = ResType;
    }

}
