/*
 * Fetches every resource whose recorded file size does not match its expected size, one request at
 * a time, and posts batch-wide progress on the EventBus. run() gathers pending ids and names from
 * Realm along with the total expected bytes. It then sends one JSON request per resource and waits
 * for the OkHttp callback to release that file's semaphore. The callback decodes resource metadata
 * from the Base64 "json" header, stores the body under the resource folder, and updates the Realm
 * record. The static totaldownloadedbytes keeps the finished files' bytes between callbacks.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.editor.BusEvent.EvtResUpdate;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMResource;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.input.ResRequestModel;
import com.norladex.chasephoto.network.Model.output.ResRequestRM;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

public class ImportSettingJob extends Job {

    public ImportSettingJob() {
        // Priority 10, with no network requirement on the job.
        super(new com.birbit.android.jobqueue.Params(10));
    }

    @Override
    public void onAdded() {
    }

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

    /**
     * Running total of bytes from completed files. It is cleared when run() starts and added to
     * each later file's progress.
     */
    static long totaldownloadedbytes;
    public static void run() {
        totaldownloadedbytes =0;
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        RealmResults<RLMResource> rlmResourceRealmResults = realm.where(RLMResource.class).findAll();
        long totalExpectedBytes = 0;
        List<ResRequestModel> needDownloadList = new ArrayList<>();
        for(int i=0;i<rlmResourceRealmResults.size();i++)
        {
            RLMResource resource = rlmResourceRealmResults.get(i);
            // Any difference between the two sizes queues the resource. Matching sizes leave it
            // out.
            if (resource.getResFileSize()!=resource.getResExpectedSize())
            {
                ResRequestModel model = new ResRequestModel();
                model.ResId = resource.getResId();
                model.ResName = resource.getResName();
                // Expected sizes are summed, not remaining bytes, and the result is the
                // denominator for batch progress.
                totalExpectedBytes+=resource.getResExpectedSize();
                needDownloadList.add(model);
            }
        }
        // The request models hold copied values only, so closing Realm here does not affect them.
        realm.close();

        // The starting event with code 2 and zero progress appears only when at least one resource
        // is pending. The closing code 1 event is posted regardless.
        if (needDownloadList.size()>0)
            EventBus.getDefault().post(new EvtResUpdate(2,0.0f));
        final long ftotalbytes = totalExpectedBytes;
        for(int i=0;i<needDownloadList.size();i++) {
            // One new single-permit semaphore per file. The acquire below takes the permit, and
            // the wait loop spins until the callback gives it back.
            final Semaphore semaphore = new Semaphore(1);
            try {
                semaphore.acquire();
                ResRequestModel model = needDownloadList.get(i);
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ChasePhotoConnectUtil.serverInterceptor).build();
                final Request.Builder builder = new Request.Builder();
                String url = "https://www.photo-service.example/app/photo/FunctionEntranceJsonV2.php";
                builder.url(url);
                // The following post() overrides this GET, so the request is sent as a POST
                // carrying JSON.
                builder.get();
                // The func_id header selects the server operation. The body is the serialized
                // model with ResId and ResName set.
                builder.addHeader("func_id", "dd");
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter adapter = moshi.adapter(model.getClass());
                String requestPayload = adapter.toJson(model);
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestPayload));
                Call call = client.newCall(builder.build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "=============onFailure===============");
                        e.printStackTrace();
                        // On failure the permit is returned so the next file can start. This
                        // resource's Realm record is not touched.
                        semaphore.release();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("TAG", "=============onResponse===============");
                        Log.e("TAG", "request headers:" + response.request().headers());
                        Log.e("TAG", "response headers:" + response.headers());
                        Headers headers = response.headers();
                        final ResponseBody body = response.body();

                        final ResponseBody responseBody = ProgressHelper.withProgress(body, new ProgressUIListener() {
                            long totalBytesThisFile;
                            @Override
                            public void onUIProgressStart(long totalBytes) {
                                super.onUIProgressStart(totalBytes);
                                // Remembered so the finish callback can add this file's size to
                                // the batch total.
                                totalBytesThisFile=totalBytes;
                                Log.e("TAG", "onUIProgressStart:" + totalBytes);
                            }

                            @Override
                            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                                Log.e("TAG", "=============start===============");
                                Log.e("TAG", "numBytes:" + numBytes);
                                Log.e("TAG", "totalBytes:" + totalBytes);
                                Log.e("TAG", "percent:" + percent);
                                Log.e("TAG", "speed:" + speed);
                                Log.e("TAG", "============= end ===============");
                                // Fraction of the batch done. For example, 2000 expected bytes in
                                // total, 500 already finished and 500 read of this file give
                                // (500+500)/2000 = 0.5.
                                EventBus.getDefault().post(new EvtResUpdate(2, (float)(totaldownloadedbytes+numBytes)/ftotalbytes));
                            }

                            @Override
                            public void onUIProgressFinish() {
                                super.onUIProgressFinish();
                                // The batch offset moves forward only once a file finishes, so the
                                // next file's progress builds on it.
                                totaldownloadedbytes+=totalBytesThisFile;
                                Log.e("TAG", "onUIProgressFinish:");
                            }
                        });
                        try {
                        String JsonResModel = headers.get("json");
                        // Resource metadata comes Base64-encoded in the "json" header. It is
                        // decoded to a string and parsed into ResRequestRM, and its ResLink is the
                        // path relative to the resource folder.
                        ResRequestRM resRequestRM = moshi.adapter(ResRequestRM.class).fromJson(new String(Base64.decode(JsonResModel, Base64.DEFAULT)));
                        File resFolder = new File(String.format("%s%s", AppController.context.getFilesDir(), GlobalUtil.ResFolderPrefix));
                        // The canonical path check rejects a ResLink that resolves outside the
                        // resource folder and closes the body. The finally below still releases
                        // the semaphore after this return.
                        if (!isInsideFolder(resFolder, new File(resFolder, resRequestRM.ResLink))) {
                            Log.e("TAG", "resource link outside resource folder: " + resRequestRM.ResLink);
                            responseBody.close();
                            return;
                        }
                        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('/');
                        splitter.setString(resRequestRM.ResLink);
                        Iterator<String> splitterIterator = splitter.iterator();
                        List<String> paths = new ArrayList<>();
                        // Turns the link into growing prefixes, ignoring empty pieces from extra
                        // slashes. For example, "x//y/z.dat" gives "/x", "/x/y", "/x/y/z.dat".
                        while (splitterIterator.hasNext()) {
                            String token = splitterIterator.next();
                            if ("".equals(token)) continue;
                            if (paths.size()>0)
                                paths.add(paths.get(paths.size()-1)+"/"+token);
                            else
                                paths.add("/"+token);
                        }
                        // Makes each directory prefix except the final one, the file name. mkdir
                        // creates a single level, so going from shortest to longest prefix
                        // matters.
                        for(int i=0;i<paths.size()-1;i++)
                            new File(String.format("%s%s%s", AppController.context.getFilesDir(), GlobalUtil.ResFolderPrefix,paths.get(i))).mkdir();
                        String finalPath = String.format("%s%s/%s",AppController.context.getFilesDir(), GlobalUtil.ResFolderPrefix,resRequestRM.ResLink);
                        // The source comes from the progress-wrapped body, so reading it fires the
                        // listener above.
                        BufferedSource source = responseBody.source();
                        BufferedSink sink;
                        File downloadFileTemp;
                        downloadFileTemp = new File(finalPath);
                        downloadFileTemp.delete();
                        // mkdirs fills in any parent directory the prefix loop did not create.
                        downloadFileTemp.getParentFile().mkdirs();
                        downloadFileTemp.createNewFile();
                        sink = Okio.buffer(Okio.sink(downloadFileTemp));
                        // readAll copies the entire body into the file and advances progress as it
                        // reads.
                        source.readAll(sink);
                        sink.flush();
                        // The record is marked downloaded once the file body is written.
                        RLMResource.addOrUpdateResource(resRequestRM, RLMResource.RLMResourceUpdateAction.RLMResourceUpdateActionDownloaded);
                        source.close();
                        } finally {
                            // Reached after a normal write, the early return or any exception in
                            // this block, so the wait loop in run() is always released from here.
                            semaphore.release();
                        }
                    }
                });

            } catch (InterruptedException e) {
                // An interrupted acquire means no request for this file. The semaphore still holds
                // its permit, so the wait loop exits at once.
                e.printStackTrace();
            }
            // wait until the callback has finished with this file
            while(semaphore.availablePermits()==0) {
            }
        }
        // Code 1 follows the last file, and is also sent when the pending list was empty.
        EventBus.getDefault().post(new EvtResUpdate(1,0.0f));
    }

    /**
     * The trailing separator keeps a sibling like "res2" from matching a base of "res".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
