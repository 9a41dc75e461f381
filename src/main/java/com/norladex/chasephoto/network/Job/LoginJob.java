/*
 * Sends a login request as a form post and turns the JSON reply into a LoginModel. run() copies
 * four fields from the caller's model into a new one and normalises the email on the way. It
 * serialises that model with Moshi, reads the JSON back with Gson as a string map, and adds each
 * entry as a form field. onRun posts the parsed reply on the EventBus, or NetworkReturnEvent(-1)
 * when run() returns null.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginJob extends Job {
    LoginModel mLoginModel;

    public LoginJob(LoginModel loginModel) {
        // Priority 10 with no network requirement.
        super(new com.birbit.android.jobqueue.Params(10));
        mLoginModel = loginModel;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        LoginModel result = run(mLoginModel);
        if (result!=null)
            EventBus.getDefault().post(result);
        else
            EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    public static LoginModel run(LoginModel loginModel) {
        Moshi moshi;
        moshi = new Moshi.Builder().build();
        JsonAdapter adapter = moshi.adapter(LoginModel.class);
        LoginModel model = new LoginModel();
        model.func_id = loginModel.func_id;
        // Trimming and lower-casing the email means the same address typed with different case or
        // spacing sends one value. The password is sent as entered.
        model.w_c_email = loginModel.w_c_email.trim().toLowerCase();
        model.w_c_pw = loginModel.w_c_pw;
        model.appSource = loginModel.appSource;
        String requestPayload = adapter.toJson(model);
        String constant = "https://www.photo-service.example/app/photo/FunctionEntrance.php";
        // Moshi leaves null fields out of its JSON, so fields that were never set are not sent as
        // form fields at all.
        Map<String,String> map = new Gson().fromJson(requestPayload, new TypeToken<HashMap<String, String>>(){}.getType());
        FormBody.Builder builder = new FormBody.Builder();
        for(Map.Entry<String,String> item: map.entrySet())
            builder.add(item.getKey(),item.getValue());
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(constant).post(body).build();
        LoginModel loginModelResp = null;
        try {
            OkHttpClient client = ChasePhotoConnectUtil.getClient();
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            // An empty body and any exception, including a failed parse, both make run() return
            // null.
            if ("".equals(result))
                return null;
            else {
                loginModelResp = (LoginModel) adapter.fromJson(result);
                return loginModelResp;
            }
        } catch (Exception ce) {
        }
        return null;
    }
}
