/*
 * Runs as a foreground service that renders the pages of the first book in the upload cache and
 * uploads the book's files to the server. onStartCommand queues the book's JSON and theme files on
 * the upload queue (jobManager2, four consumers) and one OutputPageJob per double page on the
 * render queue (jobManager, one consumer). Each rendered page comes back as a pageCompleteEvent
 * carrying the random run id. onEvent drops events from other runs, records each file's path and
 * size in Realm, then queues one UploadJob per file through uploadBinary2. A page that fails to
 * render posts a sticky cancel command and an error report instead, and onDestroy cancels every
 * job tagged "a" on both queues.
 */
package com.norladex.chasephoto.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.EncryptUtil.RSA;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.PhotoBookBrowser.BookUploadAction;
import com.norladex.chasephoto.UI.editor.EditorMainFragment;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.UI.editor.ObjectType.PHInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMUploadObj;
import com.norladex.chasephoto.network.Model.LoginModel;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChasePhotoUploadService extends Service {
    /**
     * Command strings; CMD_CANCEL_UPLOAD is the payload of the sticky EvtBus_ posted when a page
     * fails to render.
     */
    public static final String START_CMD = "ChasePhotoUploadServiceSTART_CMD";
    public static final String START_CMD_REUPLOAD = "ChasePhotoUploadServiceSTART_CMD_REUPLOAD";
    public static final String CMD_CANCEL_UPLOAD = "ChasePhotoUploadServiceCancelUpload";
    public static final String CMD_GET_REPORT = "ChasePhotoUploadServiceGetReport";

    /**
     * Recreated on each start command; onEvent fills it and posts it only when a page fails.
     */
    EVT_UPLOAD_REPORT mEVT_UPLOAD_REPORT;
    BookUploadAction mBookUploadAction;
    /**
     * jobManager renders pages and jobManager2 uploads files; each is built once per service
     * instance and kept across later start commands.
     */
    JobManager jobManager, jobManager2;
    UploadServiceBroadcastReceiver uploadReceiver;
    LoginModel mLoginModel;
    int uploadCount;
    /**
     * Five random characters made anew on each start; pages carry it back so onEvent can drop
     * events from an earlier run.
     */
    String jobManagerThreadID;
    /**
     * Values for EVT_UPLOAD_REPORT.errCode; a page that fails to render reports ERR_CODE_IMAGE.
     */
    public final static int ERR_CODE_NETWORK = -2;
    public final static int ERR_CODE_IMAGE = -10;

    /**
     * On failure, info holds the failing page index, errCode holds ERR_CODE_IMAGE and
     * mPageCompleteEvent holds the event that failed.
     */
    public static class EVT_UPLOAD_REPORT {
        public int info, status, errCode;
        public long maxProgress, curProgress;
        public EditorMainFragment.pageCompleteEvent mPageCompleteEvent;
    }

    public Runnable timedTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    public ChasePhotoUploadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a notification needs a channel, so the "chasephoto" channel is created
        // before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String id = "chasephoto";
            NotificationChannel mChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppController.context, id);
            builder.setSmallIcon(R.mipmap.ic_file_upload_white_24dp);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_stat_notify_upload));
            builder.setAutoCancel(true);
            builder.setContentTitle("照片處理與上傳中");
            builder.setOnlyAlertOnce(true);

            Notification notification = builder.build();
            // Foreground status with notification id 1 keeps the service alive while the queues
            // run; the branch below does the same on older versions.
            startForeground(1, notification);

        } else {
            // Before Android O the channel id is ignored, and DEFAULT_ALL turns on the default
            // sound, vibration and lights.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppController.context, "NotificationCompatChannelId");
            builder.setSmallIcon(R.mipmap.ic_file_upload_white_24dp);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_stat_notify_upload));
            builder.setOnlyAlertOnce(true);
            builder.setContentTitle("照片處理與上傳中");
            builder.setDefaults(Notification.DEFAULT_ALL);

            Notification notification = builder.build();
            startForeground(1, notification);
        }

        // The upload library's own notification has no channel, so it must not run in the
        // foreground.
        UploadService.EXECUTE_IN_FOREGROUND = false;

        // Registration is what lets onEvent receive pageCompleteEvent; onDestroy undoes both
        // registrations.
        EventBus.getDefault().register(this);
        // Marks each book uploaded as its files complete and starts the next book of the cart.
        mBookUploadAction = new BookUploadAction();
        EventBus.getDefault().register(mBookUploadAction);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY the system does not recreate the service after killing it, so a
        // missing intent simply ends the command.
        if (null == intent)
            return START_NOT_STICKY;

        // Uploads need the login's w_c_id for the encrypted "dd" header, so nothing starts without
        // a saved login.
        mLoginModel = GlobalUtil.loadDefaultLoginModel();
        if (mLoginModel == null)
            return START_NOT_STICKY;

        uploadCount = 0;

        ArrayList<PhotoBook> carCache = RLMBuyCar.UploadingCacheCar().getCar();
        // getExtras() must be non-null here; the map, which may be null, is handed unchanged to
        // every OutputPageJob.
        HashMap reUploadModel = (HashMap) intent.getExtras().getSerializable("reUploadModel");

        mEVT_UPLOAD_REPORT = new EVT_UPLOAD_REPORT();
        // A single consumer renders the pages one after another in the order they were added.
        // A later start of the same service (the next book of the cart) reuses both queues.
        Configuration config = new Configuration.Builder(AppController.context).maxConsumerCount(1).build();
        if (jobManager == null)
            jobManager = new JobManager(config);

        // Up to four uploads run at once, so files may finish in any order. The uploads are
        // persistent jobs: their own id keeps them out of the page renderer's queue.
        config = new Configuration.Builder(AppController.context).id("upload").maxConsumerCount(4).build();
        if (jobManager2 == null)
            jobManager2 = new JobManager(config);
        // Only the first book in the upload cache is processed.
        for (int i = 0; i < 1; i++) {
            Realm realm = Realm.getInstance(AppController.realmConfiguration);
            // The upload cache must hold at least one book, or get(0) throws; the book is looked
            // up in Realm by its identifier.
            PhotoBookDesc pbd = realm.where(PhotoBookDesc.class).equalTo("identifier", carCache.get(i).identifier).findFirst();

            MenuProduct mp = EditorEnviroment.getProductByPhotoBookDesc(pbd);
            ArrayList<PageSetting> arPageSetting = pbd.loadSinglePageSetting();

            {
                //上傳JSON和帶格式的數據檔。 A resumed upload skips those the server already holds
                // (flag 5 from prepareUpload), as OutputPageJob skips such pages.
                RLMUploadObj rbjsonFile = RLMUploadObj.getRLMUploadObj_jsonFile(pbd.identifier);
                // A null record is also passed on, because uploadBinary2 returns at once when
                // given null.
                if (rbjsonFile == null || rbjsonFile.getfUploadedFlag() != PhotoBookDesc.UploadedFlag.UploadedFlagUploaded)
                    uploadBinary2(pbd, rbjsonFile);

                RLMUploadObj rbTheme = RLMUploadObj.getRLMUploadObj_themeFile(pbd.identifier);
                if (rbTheme == null || rbTheme.getfUploadedFlag() != PhotoBookDesc.UploadedFlag.UploadedFlagUploaded)
                    uploadBinary2(pbd, rbTheme);
            }
            // Each DoublePage the product's spec builds for this book becomes one render job,
            // added in page order.
            ArrayList<DoublePage> doublePages = mp.delegSpec.buildDoubleSetting(pbd, arPageSetting);
            jobManagerThreadID = GlobalUtil.getRandomString(5);
            for (int j = 0; j < doublePages.size(); j++) {
                OutputPageJob outputPageJob = new OutputPageJob(jobManagerThreadID, mp.primaryType, mp.getType(), doublePages.get(j), pbd.identifier, reUploadModel, true);
                jobManager.addJobInBackground(outputPageJob);
            }
        }

        // The render queue is started only after every page job has been added.
        jobManager.start();
        AppController.gVer.isStartUpload = true;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (jobManager != null) {
            // Every UploadJob carries the tag "a", so this cancels queued uploads before the
            // consumers stop.
            jobManager.cancelJobsInBackground(null, TagConstraint.ANY, "a");
            jobManager.stop();
        }
        if (jobManager2 != null) {
            jobManager2.cancelJobsInBackground(null, TagConstraint.ANY, "a");
            jobManager2.stop();
        }
        // Unregistering stops the destroyed service and its BookUploadAction from receiving
        // further events.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mBookUploadAction);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients only start the service; it cannot be bound.
        return null;
    }

    /**
     * Builds the request headers for one file and queues an UploadJob with priority 20 on
     * jobManager2; returns null when there is no record, otherwise an empty string.
     */
    public String uploadBinary2(PhotoBookDesc pbd, RLMUploadObj rbjsonFile) {
        if (rbjsonFile == null)
            return null;
        Log.e("", "uploadBinary2 " + rbjsonFile.identifier);
        // The timestamp in "dd" is the current time in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("BlockId", String.valueOf(rbjsonFile.identifier));
        // The plaintext joins four values with "##", for example login 7, book B and 1024 expected
        // bytes give "7##B##1024##" followed by the milliseconds.
        headerMap.put("dd", RSA.RSAEncrypt(String.format("%s##%s##%s##%s",
                mLoginModel.w_c_id, rbjsonFile.bookId, rbjsonFile.getExpectedSize(), cal.getTimeInMillis())));
        try {
            // Base64 of the UTF-8 bytes lets a non-ASCII title travel in a header, on one line
            // (a line break is not allowed in a header). UTF-8 is always supported, so the catch
            // is not reached.
            headerMap.put("Title", new String(Base64.encode(pbd.getTitle().getBytes("UTF-8"), Base64.NO_WRAP)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // BlockAll is the book's local file count and BlockId the record's identifier.
        headerMap.put("BlockAll", String.valueOf(pbd.localFileCount()));
        headerMap.put("BlockName", FilenameUtils.getName(rbjsonFile.localpath));
        headerMap.put("PayType", String.valueOf(pbd.fUploadPayType));
        headerMap.put("appName", AppController.getAppName());
        headerMap.put("deviceType", GlobalUtil.DeviceType);
        headerMap.put("productType", String.valueOf(pbd.getProductType()));
        headerMap.put("appVer", GlobalUtil.getAppVerString());
        headerMap.put("templateVer", String.valueOf(GlobalUtil.settingVer));

        // The record identifier becomes the upload id, which UploadJob reports back as the
        // UploadEvent identifier.
        UploadJob uploadJob = new UploadJob(20, headerMap, rbjsonFile.identifier, pbd.identifier, rbjsonFile.localpath);
        jobManager2.addJobInBackground(uploadJob);
        jobManager2.start();

        return "";
    }

    /**
     * BACKGROUND mode moves an event posted from the main thread onto a background thread, so the
     * Realm work below never runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final EditorMainFragment.pageCompleteEvent event) {
        Log.e("onEvent", event.bookId + " " + event.thID + " " + String.valueOf(event.pageidx));

        // Events from a previous start command carry a different run id and are ignored.
        if (!event.thID.equals(jobManagerThreadID))
            return;

        // A failed page queues no uploads. The cancel command is posted sticky so subscribers
        // registered later still receive it, and then the report is posted.
        if (!event.bResult) {
            mEVT_UPLOAD_REPORT.info = event.pageidx;
            mEVT_UPLOAD_REPORT.errCode = ERR_CODE_IMAGE;
            mEVT_UPLOAD_REPORT.mPageCompleteEvent = event;
            EventBus.getDefault().postSticky(new EvtBus_(ChasePhotoUploadService.class, CMD_CANCEL_UPLOAD));
            EventBus.getDefault().post(mEVT_UPLOAD_REPORT);
            return;
        }

        // This Realm instance is closed at the end of the method, after the uploads are queued.
        final Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm mRealm) {
                // Each rendered file updates its matching upload record with book, size, path,
                // page number and processed flag; files without a record are skipped.
                for (int i = 0; i < event.PHInfos.size(); i++) {
                    PHInfo phInfo = event.PHInfos.get(i);
                    Log.e("event.PHInfos", i + " " + event.bookId);
                    PhotoBookDesc pbd = null;
                    pbd = mRealm.where(PhotoBookDesc.class).equalTo("identifier", event.bookId).findFirst();

                    RLMUploadObj rbj = mRealm.where(RLMUploadObj.class).equalTo("identifier", phInfo.id).findFirst();
                    if (rbj != null) {
                        rbj.bookId = event.bookId;
                        rbj.ExpectedSize = phInfo.fileSize;
                        rbj.localpath = phInfo.localpath;
                        rbj.bProcessed = true;
                        rbj.pageNum = phInfo.idx;

                        mRealm.copyToRealmOrUpdate(rbj);
                    }
                }
            }
        });

        // Records are read again after the transaction commits, so each UploadJob sees the new
        // path and size; a missing record makes uploadBinary2 return null.
        for (int i = 0; i < event.PHInfos.size(); i++) {
            PhotoBookDesc pbd = mRealm.where(PhotoBookDesc.class).equalTo("identifier", event.bookId).findFirst();
            RLMUploadObj rbj = mRealm.where(RLMUploadObj.class).equalTo("identifier", event.PHInfos.get(i).id).findFirst();
            uploadBinary2(pbd, rbj);
        }
        mRealm.close();
    }
}
