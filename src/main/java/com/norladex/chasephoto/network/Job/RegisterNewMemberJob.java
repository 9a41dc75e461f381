/*
 * Sends a new-member registration as a form POST on the job queue and reports the outcome on the
 * default EventBus. The model is flattened into form fields by serializing it with Moshi and
 * reading the JSON back with Gson as a string map. The reply is decoded with the same Moshi
 * adapter and posted as a NewMemberModel. An empty reply or any failure posts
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
import com.norladex.chasephoto.network.Model.NewMemberModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RegisterNewMemberJob extends Job {

NewMemberModel mNewMemberModel;

    public RegisterNewMemberJob(NewMemberModel mNewMemberModel) {
        // Priority 10, the same as the other form jobs here.
        super(new Params(10));
        this.mNewMemberModel = mNewMemberModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        JsonAdapter<NewMemberModel> jsonAdapter;
        jsonAdapter = new Moshi.Builder().build().adapter(NewMemberModel.class);

        // Moshi leaves out null fields by default, so only set fields become form entries, and the
        // JSON keys become the form names.
        String json = jsonAdapter.toJson(mNewMemberModel);


        Gson gson = new Gson();
        // Each value must be a JSON string, number or boolean to fit Map<String, String>, because
        // a nested object makes Gson throw; this runs before the try, so that error leaves onRun
        // instead of posting an event.
        Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }

        FormBody mFormBody = bodyBuilder.build();

        Request request = new Request.Builder()
                .url("https://api.example/photo/FunctionEntrance.php")
                .post(mFormBody)
                .build();

        try {

            String ret = ChasePhotoConnectUtil.getClient().newCall(request)
                    .execute().body().string();

            // Subscribers tell success from failure by event type: they get a NewMemberModel for a
            // reply and NetworkReturnEvent(-1) otherwise.
            if ("".equals(ret)) {
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
            } else {
                NewMemberModel mNewMemberModelRTN = jsonAdapter.fromJson(ret);
                EventBus.getDefault().post(mNewMemberModelRTN);
            }


        } catch (Exception e) {

            // Network errors and decode errors both end here with the same -1 event.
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
