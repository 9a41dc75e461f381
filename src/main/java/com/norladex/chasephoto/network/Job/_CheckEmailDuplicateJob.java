/*
 * Asks the server whether an email is already registered and posts the answer on the default
 * EventBus. The CheckEmailModel is serialized with Moshi, read back by Gson as a string map, and
 * each entry is sent as a form field. The reply is decoded into a new CheckEmailModel, and its
 * _isDuplicate flag is set from PHPRTNMSG before the model is posted. An empty reply or any
 * failure posts NetworkReturnEvent(-1) instead.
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
import com.norladex.chasephoto.network.Model.CheckEmailModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class _CheckEmailDuplicateJob extends Job {

CheckEmailModel mCheckEmailModel;

    public _CheckEmailDuplicateJob(CheckEmailModel mCheckEmailModel) {
        super(new Params(10));
        this.mCheckEmailModel = mCheckEmailModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        JsonAdapter<CheckEmailModel> jsonAdapter;
        jsonAdapter = new Moshi.Builder().build().adapter(CheckEmailModel.class);

        // Moshi omits null fields by default, so they are not sent.
        String json = jsonAdapter.toJson(mCheckEmailModel);


        Gson gson = new Gson();
        // This runs before the try, so a model that cannot flatten to strings throws out of onRun
        // rather than posting an event.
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

            // An empty body is reported the same way as an exception.
            if ("".equals(ret)) {
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
            } else {
                CheckEmailModel mCheckEmailModelRTN = jsonAdapter.fromJson(ret);

                // This is an exact, case-sensitive match: "PASS" gives false, while any other
                // message, such as "pass" or an error text, gives true. A reply without PHPRTNMSG
                // throws here, and the catch then posts NetworkReturnEvent(-1).
                if(mCheckEmailModelRTN.PHPRTNMSG.equals("PASS"))
                {
                    mCheckEmailModelRTN._isDuplicate = false;
                }
                else
                {
                    mCheckEmailModelRTN._isDuplicate = true;
                }

                // The posted object is the decoded reply, a separate instance from
                // mCheckEmailModel.
                EventBus.getDefault().post(mCheckEmailModelRTN);
            }


        } catch (Exception e) {

            // Network, decode and missing-message errors all post the same -1 event.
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
