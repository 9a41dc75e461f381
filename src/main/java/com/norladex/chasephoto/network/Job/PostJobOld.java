/*
 * Runs one form POST as a queued job and reports the outcome by calling methods on a callback
 * object that it finds through reflection. run() posts the form from mBodyBuilder and decodes the
 * reply with Moshi into outC. On an empty reply or any failure, run() first passes the problem to
 * ChasePhotoConnectUtil.ExceptionHandler and then returns null. onRun() moves to the Android main
 * thread and calls back(input, result) when the result has class outC, or error(input) when the
 * result is null. setObjectAdapters and setShowError only affect the request if they are called
 * before the job runs.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.EvtConnectError;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostJobOld extends Job {

    /**
     * Passed back as the first argument of both callbacks; its runtime class also selects which
     * back and error overloads are looked up.
     */
    Object inputModel;
    /**
     * Turned into a FormBody inside run(); the job adds no fields of its own, only the request
     * address.
     */
    FormBody.Builder mBodyBuilder;
    /**
     * Any object, but it needs methods named back and error with matching parameter types declared
     * on its own class, because getDeclaredMethod does not search superclasses.
     */
    Object mJobCallBack;
    String url;
    /**
     * Target type for Moshi decoding, and the exact class a result must have for back to be
     * called, since the check uses equals on the class.
     */
    Class outC;
    /**
     * Extra Moshi adapters, each passed to Moshi.Builder.add in list order when run() builds its
     * Moshi.
     */
    ArrayList<Object> objectAdapters;
    boolean bShowError;

    public ArrayList<Object> getObjectAdapters() {
        return objectAdapters;
    }

    /**
     * Replaces the list created in the constructor; run() reads it only when the job executes, so
     * this must be called before that.
     */
    public void setObjectAdapters(@NonNull ArrayList<Object> objectAdapters) {
        this.objectAdapters = objectAdapters;
    }


    /**
     * Copied into the EvtConnectError handed to the error handler, so each job decides whether its
     * failure is shown; the constructor sets it to true.
     */
    public void setShowError(boolean bShowError) {this.bShowError = bShowError;}

    public boolean bShowError() {return this.bShowError;}


    public PostJobOld(int priority, Object inputModel, FormBody.Builder bodyBuilder, Object jobCallBack, Class outC) {
        super(new Params(priority));
        this.inputModel = inputModel;
        this.mBodyBuilder = bodyBuilder;
        this.mJobCallBack = jobCallBack;
        this.outC = outC;
        this.bShowError = true;
        // Starts empty, so run() uses a plain Moshi with no extra adapters unless
        // setObjectAdapters is called.
        objectAdapters = new ArrayList<Object>();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Object runResult = run(inputModel);


        if (runResult != null) {
            // A non-null result of any other class, or an OkHttp Response, triggers no callback at
            // all.
            if (!(runResult instanceof Response) && runResult.getClass().equals(outC)) {
                try {
                    // The value is already computed by this point; observeOn delivers it on the
                    // Android main thread, so back runs there.
                    Observable.just(runResult)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object result) {
                                    try {
                                        // The callback is resolved by name: back(inputType, outputType)
                                        java.lang.reflect.Method back = mJobCallBack.getClass().getDeclaredMethod("back", inputModel.getClass(), outC);
                                        // callbacks are often anonymous classes, which are not public
                                        back.setAccessible(true);
                                        // Invoked with inputModel and the decoded result; an
                                        // exception thrown inside back arrives as
                                        // InvocationTargetException and is only printed.
                                        back.invoke(mJobCallBack, inputModel, result);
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

        } else {
            // Reached only when run() returned null, meaning an empty reply or a failed call or
            // decode; ExceptionHandler has already been called by then.
            try {
                Observable.just(runResult)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object result) {
                                try {
                                    // The callback is resolved by name: error(inputType)
                                    java.lang.reflect.Method error = mJobCallBack.getClass().getDeclaredMethod("error", inputModel.getClass());
                                    error.setAccessible(true);
                                    // error receives only the input model; the null value emitted
                                    // here is not passed on.
                                    error.invoke(mJobCallBack, inputModel);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } catch (Exception e) {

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

    public Object run(Object inputObj) {

        // A new Moshi is built on each run, so adapters set after construction but before running
        // are picked up.
        Moshi.Builder buildR = new Moshi.Builder();
        for (int i = 0; i < objectAdapters.size(); i++) {
            buildR.add(objectAdapters.get(i));
        }


        JsonAdapter<?> adapter = buildR.build().adapter(outC);
        EvtConnectError _evtConnectError = new EvtConnectError();
        // Carries the show-error choice into ChasePhotoConnectUtil.ExceptionHandler on both
        // failure paths below.
        _evtConnectError.bShowError = bShowError;
        FormBody mFormBody = mBodyBuilder.build();
        Request request = new Request.Builder()
                .url("https://api.example/dbtest.php")
                .post(mFormBody)
                .build();

        try {
                String ret = ChasePhotoConnectUtil.getClient().newCall(request)
                        .execute().body().string();
                // An empty body counts as a failure: the handler gets a null exception and the
                // caller gets null, which onRun turns into error(input).
                if("".equals(ret))
                {
                    ChasePhotoConnectUtil.ExceptionHandler(null, _evtConnectError);
                    return null;
                }
                // fromJson throws on malformed JSON or a type mismatch; that lands in the catch
                // below and produces the same null result.
                return adapter.fromJson(ret);
        } catch (Exception e) {


            // Handles network errors, a missing body and decode errors alike.
            ChasePhotoConnectUtil.ExceptionHandler(e, _evtConnectError);

            return null;
        }


    }

}
