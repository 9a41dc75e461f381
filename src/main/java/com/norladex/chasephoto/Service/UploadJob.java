/*
 * Uploads one local file as a binary request with the given headers, and keeps its job consumer
 * thread waiting until the upload library reports the outcome. The job is persistent, needs
 * network, and is tagged "a" so the service can cancel it. A semaphore ties the library's
 * asynchronous callbacks to the synchronous onRun. Completion posts a
 * PDFBrowserActivity.UploadEvent with the uploaded flag. Error and cancellation both post one with
 * the error flag. The event's identifier is the upload id, which is the upload record's key.
 */
package com.norladex.chasephoto.Service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import net.gotev.uploadservice.BinaryUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadRequest;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.greenrobot.eventbus.EventBus;

public class UploadJob extends Job {
    /**
     * Starts with no permit, so run waits for the upload; completion, cancellation, error and
     * exceptions in run each release one.
     */
    private final Semaphore semap = new Semaphore(0);
    // The upload service holds the delegate weakly; the job holds it while it waits.
    transient UploadStatusDelegate delegate;
    /**
     * Built per file by ChasePhotoUploadService.uploadBinary2.
     */
    HashMap<String, String> headerMap;
    /**
     * RLMUploadObjPK is also the upload id, so callbacks can be matched to the record.
     */
    String RLMUploadObjPK, PhotoBookDescPK, localpath;

    public UploadJob(int priority, HashMap<String, String> _headerMap, String _rbjUPK, String PhotoBookDescPK, String _l) {
        // The "a" tag is what ChasePhotoUploadService.onDestroy cancels by; requiring network
        // keeps the job queued until a connection exists.
        super(new Params(priority).addTags("a").setPersistent(true).setRequiresNetwork(true).setRequiresNetwork(true));
        headerMap = _headerMap;
        this.RLMUploadObjPK = _rbjUPK;
        this.PhotoBookDescPK = PhotoBookDescPK;
        localpath = _l;
    }

    public void run() {
        try {
            Log.e("uploadRun", RLMUploadObjPK);
            // Using the record key as upload id makes uploadInfo.getUploadId() in the callbacks
            // equal that key.
            BinaryUploadRequest blr =
                    new BinaryUploadRequest(AppController.context, RLMUploadObjPK, ChasePhotoConnectUtil.serverUrl("https://upload.example/photo/Project/upload2.php"));

            String header, value;
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                header = entry.getKey();
                value = entry.getValue();
                // Empty values are sent as one space; for example an empty title Base64-encodes to
                // "" and goes out as " ".
                if (value.equals(""))
                    value = " ";
                blr = blr.addHeader(header, value);
            }

            UploadNotificationConfig notCFAllComplete = new UploadNotificationConfig();
            // The completed-upload notification clears itself.
            notCFAllComplete.getCompleted().autoClear = true;
            // The library retries a failed transfer up to three times before calling onError.
            UploadRequest ur = blr.setFileToUpload(localpath)
                    .setMaxRetries(3)
                    .setNotificationConfig(notCFAllComplete);

            delegate = new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    Log.e("onProgress", String.format("%s %d", uploadInfo.getUploadId(), uploadInfo.getProgressPercent()));
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    Log.e("error uploadid=", uploadInfo.getUploadId());
                    // reported as a cancel: the same event, and the permit released
                    onCancelled(context, uploadInfo);
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    PDFBrowserActivity.UploadEvent ue = new PDFBrowserActivity.UploadEvent();
                    ue.uploadInfo = uploadInfo;
                    // evtType 0 marks a completed upload; the cancel path below uses 2, and error
                    // reuses that path.
                    ue.evtType = 0;
                    ue.identifier = uploadInfo.getUploadId();
                    ue.bResult = true;
                    ue.uploadedFlag = PhotoBookDesc.UploadedFlag.UploadedFlagUploaded;
                    Log.e("uploadJob", ue.identifier);
                    EventBus.getDefault().post(ue);
                    semap.release();
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    PDFBrowserActivity.UploadEvent ue = new PDFBrowserActivity.UploadEvent();
                    ue.uploadInfo = uploadInfo;
                    ue.evtType = 2;
                    ue.identifier = uploadInfo.getUploadId();
                    ue.bResult = false;
                    ue.uploadedFlag = PhotoBookDesc.UploadedFlag.UploadedFlagError;
                    EventBus.getDefault().post(ue);
                    semap.release();
                }
            };
            ur.setDelegate(delegate);
            blr.startUpload();

            // Blocks until one callback releases the permit, so the upload runs while the job
            // counts as running.
            semap.acquire();

        } catch (Exception exc) {
            // Exceptions are logged and rethrown, so the job queue can run the job again.
            semap.release();
            Log.e("AndroidUploadService", exc.getMessage(), exc);
            throw new RuntimeException(exc);
        }
    }

    @Override
    public void onAdded() {

    }

    /**
     * Runs on a job consumer thread and blocks for the whole upload, so jobManager2's four
     * consumers allow at most four uploads at once.
     */
    @Override
    public void onRun() throws Throwable {
        run();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
