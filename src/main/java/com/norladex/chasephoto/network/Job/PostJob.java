/*
 * Posts a model as JSON to a single endpoint, with the operation chosen by the func_id header, and
 * hands the typed reply back to a caller object by reflection. run() serialises the input with
 * Moshi, executes the call synchronously and parses the body as outC. On errors it posts events on
 * the EventBus instead of throwing. onRun delivers a reply whose class is exactly outC to a method
 * named "back" on the callback object, on the Android main thread. That method must be declared on
 * the callback's own class and take the input model's runtime class and outC.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.EvtConnectError;
import com.norladex.chasephoto.network.Model.GetInvListModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostJob extends Job {
    Object inputModel;
    Object mJobCallBack;
    String url;
    Class outC;
    /**
     * Copied into each EvtConnectError so listeners can decide whether to show the message. The
     * constructor sets it to true.
     */
    boolean bShowError;
    public void setShowError(boolean b) {
        bShowError = b;
    }

    public boolean bShowError()
    {
        return bShowError;
    }

    /**
     * num is the job queue priority. url is not an address but the value sent as the func_id
     * header.
     */
    public PostJob(int num, String url, Object inputModel, Object JobCallBack, Class outC) {
        super(new com.birbit.android.jobqueue.Params(num));
        this.url = url;
        this.inputModel = inputModel;
        this.mJobCallBack = JobCallBack;
        this.outC = outC;
        this.bShowError = true;
    }

    public Object run(Object inModel)
    {
        // The added adapter handles InvSerial values inside the serialised models.
        Moshi moshi = new Moshi.Builder().add(new GetInvListModel.InvSerial.InvSerialAdapter()).build();
        JsonAdapter adapter = moshi.adapter(inModel.getClass());
        JsonAdapter ouAdapter = moshi.adapter(outC);
        com.norladex.chasephoto.network.Model.EvtConnectError evtConnectError = new EvtConnectError();
        evtConnectError.bShowError = bShowError;
        String requestPayload = adapter.toJson(inModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestPayload);
        Request request = new Request.Builder().url("https://www.photo-service.example/app/photo/FunctionEntranceJsonV2.php").addHeader("func_id",url).post(body).build();
        try {
            OkHttpClient client = ChasePhotoConnectUtil.getClient();
            Call call = client.newCall(request);
            Response execute = call.execute();
            String result = execute.body().string();
            // An empty reply posts NetworkReturnEvent(-1), and timeout or unknown host posts
            // EvtConnectError. Any other exception also posts NetworkReturnEvent(-1) and returns null.
            if ("".equals(result))
            {
                EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
                return null;
            }
            else
                return ouAdapter.fromJson(result);
        }catch(java.net.SocketTimeoutException st)
        {
            evtConnectError.msg = "連線逾時";
            EventBus.getDefault().post(evtConnectError);
            return null;
        }
        catch(UnknownHostException uk)
        {
            evtConnectError.msg = "無法連線至伺服器";
            EventBus.getDefault().post(evtConnectError);
            return null;
        }
        catch(Exception ce)
        {
            EventBus.getDefault().post(new ChasePhotoConnectUtil.NetworkReturnEvent(-1));
        }
        return null;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Object result = run(inputModel);
        if (result!=null)
        {
            if (!(result instanceof Response))
            {
                // The class must equal outC exactly. A result of any other class gets no callback.
                if (result.getClass().equals(outC))
                {
                    try {
                        // observeOn moves the reflective call onto the Android main thread, since
                        // onRun runs on a job queue thread.
                        Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        try {
                                            // getDeclaredMethod searches only the callback's own
                                            // class with these exact parameter types. An inherited
                                            // back method, or one declared with a supertype of the
                                            // input's class, is not found and ends in
                                            // NoSuchMethodException below.
                                            Method itemClicked = mJobCallBack.getClass().getDeclaredMethod("back", inputModel.getClass(), outC);
                                            // callbacks are often anonymous classes, which are not public
                                            itemClicked.setAccessible(true);
                                            // Exceptions thrown by back itself arrive wrapped in
                                            // InvocationTargetException and are only printed.
                                            itemClicked.invoke(mJobCallBack, inputModel, o);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchMethodException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                    }
                }
            }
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
