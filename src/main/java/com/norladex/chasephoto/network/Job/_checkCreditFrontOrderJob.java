/*
 * Sends a checkCreditFrontOrderModel as a form POST and reports the result on the default
 * EventBus. onRun turns the model's fields into form values and runs the call synchronously on the
 * job's thread. It then reads PHPRTNCODE, PHPRTNMSG and PHPRTNDATA.DIALOG_MSG from the reply into
 * a new model, whose b_success is true only for code 10. An empty body, a failed call or a reply
 * missing those keys is posted as NetworkReturnEvent(-1) instead, so subscribers must listen for
 * both event types.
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
import com.norladex.chasephoto.network.Model.checkCreditFrontOrderModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class _checkCreditFrontOrderJob extends Job {

    checkCreditFrontOrderModel mcheckCreditFrontOrderModel;

    public _checkCreditFrontOrderJob(checkCreditFrontOrderModel model) {
        // Only the priority, 10, is set; these Params add no network requirement, persistence or
        // group.
        super(new Params(10));
        this.mcheckCreditFrontOrderModel = model;

    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() throws Throwable {

        //進入payment之前的確認資料
        checkCreditFrontOrderModel _model = mcheckCreditFrontOrderModel;

        // The model goes to JSON and back into a String map so every field becomes a form value.
        // Moshi drops null fields, and Gson turns numbers and booleans into text. Example: func_id
        // "a", W_C_ID null, PHPRTNCODE 0 and b_success false give func_id=a, PHPRTNCODE=0 and
        // b_success=false, with no W_C_ID field.
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<checkCreditFrontOrderModel> adapter = moshi.adapter(checkCreditFrontOrderModel.class);
        String jsonString = adapter.toJson(_model);
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        Map<String, String> myMap = gson.fromJson(jsonString, type);

        FormBody.Builder formBuilder = new FormBody.Builder();
        // HashMap iteration order is unspecified, so the form fields are added in no fixed order.
        for(Map.Entry<String, String> tmp: myMap.entrySet()){

            formBuilder.add(tmp.getKey(), tmp.getValue());

        }

        RequestBody formBody = formBuilder.build();

        final Request request = new Request.Builder()
                .url("https://www.photobook.example/api/dbtest.php")
                .post(formBody)
                .build();

        try {

            // execute() blocks until the reply arrives; an HTTP error status does not throw, so
            // its body is parsed like any other.
            final Response response = ChasePhotoConnectUtil.getClient().newCall(request).execute();
            String strContent = response.body().string();

            if("".equals(strContent)) //連線問題
            {
                // The return keeps empty text away from the JSON parser, which would throw and
                // post this same event a second time from the catch.
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
                return;
            }

            checkCreditFrontOrderModel mModel = new checkCreditFrontOrderModel();
            JSONObject jsonObject = new JSONObject(strContent);
            // getInt and getString throw JSONException when a key is missing or can't be read as
            // that type, and the catch below turns that into NetworkReturnEvent(-1).
            int iStatus = jsonObject.getInt("PHPRTNCODE");

            mModel.PHPRTNCODE = jsonObject.getInt("PHPRTNCODE");
            mModel.PHPRTNMSG = jsonObject.getString("PHPRTNMSG");

            JSONObject jObject = (JSONObject) jsonObject.getJSONObject("PHPRTNDATA");

            mModel.DIALOG_MSG = jObject.getString("DIALOG_MSG");

            // Any other code, for example 0 or 11, still posts the model, with b_success false and
            // the server's message and dialog text filled in.
            if(iStatus == 10) {

                mModel.b_success = true;

            } else {

                mModel.b_success = false;
            }

            EventBus.getDefault().post(mModel);


        }catch (Exception e){

            //連線問題
            EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
        }
    }

    /**
     * Nothing is posted here, so a cancelled job sends subscribers no event at all.
     */
    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    /**
     * The catch inside onRun covers the call and the parsing, so only errors thrown earlier, while
     * the form is being built, can reach this method.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
