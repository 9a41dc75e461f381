/*
 * Posts a query built from a GetHistoryCloseModel and publishes the decoded
 * GetHistoryCloseResultModel on the default EventBus. Unlike the jobs that flatten a whole model,
 * it sends exactly two fields, C_NO and func_id, and decodes the reply into a different class from
 * its input. An empty reply or any failure in the call or the decoding posts
 * NetworkReturnEvent(-1) instead.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.input.GetHistoryCloseModel;
import com.norladex.chasephoto.network.Model.output.GetHistoryCloseResultModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class _GetHistoryCloseJob extends Job {
    /**
     * Read only for C_NO and func_id; the job never changes it.
     */
    GetHistoryCloseModel inputModel;

    public _GetHistoryCloseJob(GetHistoryCloseModel model) {
        super(new Params(10));
        inputModel = model;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Moshi builder = new Moshi.Builder().build();
        FormBody.Builder _mFormBody = new FormBody.Builder();

        JsonAdapter<GetHistoryCloseResultModel> adapter = builder.adapter(GetHistoryCloseResultModel.class);
        // Both values must be non-null because OkHttp's FormBody.Builder.add rejects null. These
        // lines run before the try, so a null leaves onRun without posting any event.
        _mFormBody.add("C_NO", inputModel.C_NO);
        _mFormBody.add("func_id", inputModel.func_id);


            FormBody mFormBody = _mFormBody.build();
        Request request = new Request.Builder()
                    .url("https://api.example/dbtest.php")
                    .post(mFormBody)
                    .build();
        try {

                String ret = ChasePhotoConnectUtil.getClient().newCall(request)
                        .execute().body().string();

                // Subscribers receive either the result model or NetworkReturnEvent(-1), never
                // both.
                if ("".equals(ret)) {
                    EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
                } else {


                    // Input and output use different model classes, so subscribers for this job
                    // listen for GetHistoryCloseResultModel.
                    GetHistoryCloseResultModel model = adapter.fromJson(ret);
                    EventBus.getDefault().post(model);

                }



        } catch (Exception e) {
            EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
