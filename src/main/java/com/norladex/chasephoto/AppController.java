/*
 * Sets up the app-wide state when the process starts: the context, the Realm configuration, the
 * upload namespace, and a count of started activities that turns activity starts and stops into
 * foreground and background events. It then imports the built-in resource setting once per version
 * code, registers itself on the EventBus and asks the server for the resource list. The server's
 * reply is stored as settings and RLMResource records, and then the downloads are started. When an
 * EvtResUpdate with status 1 arrives, the theme is reloaded and an AppPreLoadJob is queued. Other
 * classes read the static fields, so those fields are only usable once onCreate has run.
 */
package com.norladex.chasephoto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.LifeCycleEvent;
import com.norladex.chasephoto.UI.editor.BusEvent.EvtResUpdate;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMResource;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.input.ResRequestListModel;
import com.norladex.chasephoto.network.Model.input.ResRequestModel;
import com.norladex.chasephoto.network.Model.output.CheckFileUploadingResultModel;
import com.norladex.chasephoto.network.Model.output.ResRequestListRM;
import com.norladex.chasephoto.network.Model.output.ResRequestRM;

import net.gotev.uploadservice.UploadService;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/**
 * The Application: holds the app-wide state and runs the start-up (built-in data, the server's
 * resource list and downloads, then the menu is told to rebuild).
 */
public class AppController extends Application {
    /**
     * The application context, set at the start of onCreate. It is null before then, so static
     * helpers such as XMLConvert must not run earlier.
     */
    public static Context context;
    /**
     * Built once in onCreate after Realm.init. Every Realm.getInstance call in this class opens
     * the "chasephoto.realm" file through it.
     */
    public static RealmConfiguration realmConfiguration;
    /** Live activities, newest first. */
    public static List<Activity> mActivityLinkedList = new LinkedList<>();
    /**
     * Process-wide upload state shared by whatever reads gVer. reUploadModel stays null until some
     * code assigns a map.
     */
    public static GlobalVer gVer = new GlobalVer();

    public static class GlobalVer {
        public boolean isStartUpload = false;
        public HashMap<String, CheckFileUploadingResultModel> reUploadModel;
    }

    /**
     * Number of activities between onStart and onStop. Only the lifecycle callbacks change it, and
     * they run on the main thread.
     */
    private int startedActivities;

    public static Context get() {
        return context;
    }

    /**
     * Both flavour checks compare against BuildConfig.FLAVOR, so a build with any other flavour
     * answers false to each.
     */
    public static boolean isChasePhoto() {
        return "chasephoto".equals(BuildConfig.FLAVOR);
    }

    public static boolean isKidBook() {
        return "kidbook".equals(BuildConfig.FLAVOR);
    }

    /** Sent as a header, so it stays ASCII. */
    public static String getAppName() {
        return "CHASEPHOTO";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so any code below that goes through the static helpers already finds the
        // context.
        context = getApplicationContext();
        GlobalUtil.global_init();
        // Realm must be initialised before the configuration below is built and before
        // fetchResourceList reads RLMResource.
        Realm.init(this);
        realmConfiguration = new RealmConfiguration.Builder().name("chasephoto.realm").build();
        UploadService.NAMESPACE = BuildConfig.APPLICATION_ID;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Inserted at index 0 so the first entry is always the newest created activity.
                mActivityLinkedList.add(0, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment, so only the step from 0 to 1 posts Foreground. Example: A starts
                // (0 to 1, Foreground), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0,
                // Background below).
                if (startedActivities++ == 0)
                    EventBus.getDefault().post(new LifeCycleEvent(LifeCycleEvent.LifeCycleState.Foreground));
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so Background is posted only when the last started activity
                // stops.
                if (--startedActivities == 0)
                    EventBus.getDefault().post(new LifeCycleEvent(LifeCycleEvent.LifeCycleState.Background));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityLinkedList.remove(activity);
            }
        });
        // Called before fetchResourceList, so the server's ResSettingJSON stored in the callback
        // replaces the built-in one rather than being replaced by it.
        importBuiltInData();
        // Registered before the fetch starts, so an EvtResUpdate posted during or after the fetch
        // reaches onEvent.
        EventBus.getDefault().register(this);
        fetchResourceList();
    }

    /** 匯入內建資料庫: once per version, the built-in resource setting. */
    void importBuiltInData() {
        // Example: VERSION_CODE 12 is stored as "12" and skips the import on later starts. An
        // update to 13 no longer matches, so the import runs again.
        String version = String.valueOf(BuildConfig.VERSION_CODE);
        if (version.equals(DBUtil.getSetting(DBUtil.SettingEnumStringFirstResDataImportedVersion)))
            return;
        try (InputStream in = getResources().openRawResource(R.raw.ressetting)) {
            // The raw resource is read as one UTF-8 string and stored whole as the resource
            // setting JSON.
            DBUtil.setSetting(DBUtil.SettingResSettingJSON, IOUtils.toString(in, "UTF-8"));
        } catch (IOException e) {
            // A raw resource that cannot be read stops start-up here, and the version below is
            // then not recorded.
            throw new IllegalStateException(e);
        }
        // Written only after the setting has been stored, so a failed import is tried again at the
        // next start.
        DBUtil.setSetting(DBUtil.SettingEnumStringFirstResDataImportedVersion, version);
    }

    /** The server's resource list: settings stored, new resources recorded, then downloaded. */
    void fetchResourceList() {
        ChasePhotoConnectUtil.GetResourceList(new ChasePhotoConnectUtil.GetResourceListCallBack() {
            @Override
            public ResRequestListModel Input() {
                ResRequestListModel model = new ResRequestListModel();
                // The stored version code plus one entry per local RLMResource (id, MD5, path,
                // name) tell the server what this device already holds.
                model.ResVerCode = DBUtil.getSetting(DBUtil.SettingResVerCode);
                model.mDeviceInfo = GlobalUtil.getDeviceInfo();
                model.ResModelArray = new ArrayList<>();
                RealmResults<RLMResource> resources = Realm.getInstance(realmConfiguration).where(RLMResource.class).findAll();
                for (int i = 0; i < resources.size(); i++) {
                    ResRequestModel res = new ResRequestModel();
                    res.ResId = resources.get(i).getResId();
                    res.ResMD5 = resources.get(i).getResMD5();
                    res.ResPath = resources.get(i).getResPath();
                    res.ResName = resources.get(i).getResName();
                    model.ResModelArray.add(res);
                }
                return model;
            }

            @Override
            public void back(ResRequestListModel source, ResRequestListRM rm) {
                // A null field in the reply leaves the stored value as it is. RealTimeSettingJSON,
                // however, is passed on even when it is null.
                if (rm.ResSettingJSON != null)
                    DBUtil.setSetting(DBUtil.SettingResSettingJSON, rm.ResSettingJSON);
                EditorEnviroment.getInstance().newRealTimeSetting(rm.RealTimeSettingJSON);
                if (rm.ResVerCode != null)
                    DBUtil.setSetting(DBUtil.SettingResVerCode, rm.ResVerCode);
                if (rm.ResModelArray != null) {
                    // Each returned resource is added or updated with the fetch action.
                    // DownloadRes is called after these records are written, and also when the
                    // reply has no resources.
                    for (ResRequestRM res : rm.ResModelArray)
                        RLMResource.addOrUpdateResource(res, RLMResource.RLMResourceUpdateAction.RLMResourceUpdateActionFetch);
                }
                ChasePhotoConnectUtil.DownloadRes();
            }
        });
    }

    /** After the downloads the theme is read again and the menu rebuilds. */
    @Subscribe
    public void onEvent(EvtResUpdate event) {
        // Only status 1 reloads anything; every other status is ignored.
        if (event.getStatus() == 1) {
            GlobalUtil.ReloadThemeResource();
            // Queued with addJobInBackground, so the event handler does not wait for the job.
            ChasePhotoConnectUtil.mJobManager.addJobInBackground(new AppPreLoadJob(this));
        }
    }
}
