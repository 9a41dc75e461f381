/*
 * Submits a forgotten-password request as a form POST on the job queue and posts the server's
 * reply on the default EventBus. The ForgotPWModel is serialized with Moshi and read back by Gson
 * as a string map, so each JSON field becomes one form field. The reply is decoded with the same
 * adapter and posted as a new ForgotPWModel. An empty reply or any failure posts
 * NetworkReturnEvent(-1) instead.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.ForgotPWModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class _ForgotPWJob extends Job {

ForgotPWModel mForgotPWModel;

    public _ForgotPWJob(ForgotPWModel mForgotPWModel) {
        super(new Params(10));
        this.mForgotPWModel = mForgotPWModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        JsonAdapter<ForgotPWModel> jsonAdapter;
        jsonAdapter = new Moshi.Builder().build().adapter(ForgotPWModel.class);

        // Moshi skips null fields by default, so unset fields are not sent.
        String json = jsonAdapter.toJson(mForgotPWModel);


        Gson gson = new Gson();
        // This runs before the try, so a nested object in the model makes Gson throw out of onRun
        // instead of posting an event.
        Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }

        FormBody mFormBody = bodyBuilder.build();

        Request request = new Request.Builder()
                .url("https://api.example/dbtest.php")
                .post(mFormBody)
                .build();

        try {

            String ret = ChasePhotoConnectUtil.getClient().newCall(request)
                    .execute().body().string();

            // An empty body counts as a failure, the same as an exception.
            if ("".equals(ret)) {
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
            } else {
                ForgotPWModel mForgotPWModelRTN = jsonAdapter.fromJson(ret);

                // The reply is posted as decoded; unlike the email check, no flag is derived from
                // PHPRTNMSG here.
                EventBus.getDefault().post(mForgotPWModelRTN);
            }


        } catch (Exception e) {

            // Network errors and decode errors both produce this -1 event.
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
