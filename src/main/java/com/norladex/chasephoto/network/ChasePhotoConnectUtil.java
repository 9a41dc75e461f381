/*
 * Collects the app's network entry points as static helpers. Each request helper fills in the
 * model's func_id or picks a function name, wraps the model and an optional callback in a job,
 * adds it in the background to one lazily created JobManager and then starts the manager, so the
 * call returns before the request runs. A shared OkHttpClient with a 10 second read timeout sends
 * every request through serverUrl, which can redirect the fixed backend addresses to another
 * server named by a system property. ExceptionHandler turns a connection failure into an
 * EvtConnectError message and posts it on the EventBus.
 */
package com.norladex.chasephoto.network;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.network.Job.CheckGooglePlayJob;
import com.norladex.chasephoto.network.Job.DownloadResJob;
import com.norladex.chasephoto.network.Job.LoginJob;
import com.norladex.chasephoto.network.Job.PostJob;
import com.norladex.chasephoto.network.Job.PostJobOld;
import com.norladex.chasephoto.network.Job.RegisterNewMemberJob;
import com.norladex.chasephoto.network.Job._CheckEmailDuplicateJob;
import com.norladex.chasephoto.network.Job._ForgotPWJob;
import com.norladex.chasephoto.network.Job._GetHistoryCloseJob;
import com.norladex.chasephoto.network.Job._SubmitOrderJob;
import com.norladex.chasephoto.network.Job._checkCreditFrontOrderJob;
import com.norladex.chasephoto.network.Model.CheckEmailModel;
import com.norladex.chasephoto.network.Model.EvtConnectError;
import com.norladex.chasephoto.network.Model.ForgotPWModel;
import com.norladex.chasephoto.network.Model.GetInvListModel;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.NewMemberModel;
import com.norladex.chasephoto.network.Model.OpenAppMsg;
import com.norladex.chasephoto.network.Model.SubmitOrderModel;
import com.norladex.chasephoto.network.Model.checkCreditFrontOrderModel;
import com.norladex.chasephoto.network.Model.input.CheckFileUploadingModel;
import com.norladex.chasephoto.network.Model.input.GetHistoryCloseModel;
import com.norladex.chasephoto.network.Model.input.GetHistoryNotPayModel;
import com.norladex.chasephoto.network.Model.input.GetUploadedBookListModel;
import com.norladex.chasephoto.network.Model.input.ResRequestListModel;
import com.norladex.chasephoto.network.Model.output.CheckFileUploadingResultModel;
import com.norladex.chasephoto.network.Model.output.GetHistoryNotPayResultModel;
import com.norladex.chasephoto.network.Model.output.ResRequestListRM;
import com.norladex.chasephoto.network.Model.output._GetUploadedBookListResultModel;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChasePhotoConnectUtil
{
    public static final String web_root_base  = "https://www.print-service.example";
    /**
     * Fixed backend addresses; when the chasephoto.server property is set, requests made through
     * getClient have the scheme, host and port of these replaced while the path is kept.
     */
    public static final String web_root = "https://www.print-service.example/app/photo/FunctionEntrance.php";
    public static final String web_root_old = "https://www.print-service.example/app/appdbtest.php";
    public static final String upload_addr = "https://www.print-service.example/app/photo/Project/upload2.php";
    public static final String web_root_json = "https://www.print-service.example/app/photo/FunctionEntranceJsonV2.php";
    //event bus
    public static class NetworkReturnEvent
    {
        public int Code;

        public NetworkReturnEvent(int Code)
        {
            this.Code = Code;
        }
    }
    //define a public static MediaType
    public static MediaType TYPEJSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 伺服器設定: when the system property chasephoto.server is set (e.g. "http://127.0.0.1:8080"),
     * the scheme, host and port of url are replaced by it and the path and query are kept.
     * Unset, url is returned as it is.
     */
    public static String serverUrl(String url)
    {
        // The property is read on every call, so a change takes effect for the next request that
        // passes through the interceptor.
        String server = System.getProperty("chasephoto.server");
        // An empty value counts as unset, and a url without "://" has no host part to replace, so
        // in both cases the url comes back unchanged.
        if (server == null || "".equals(server) || url.indexOf("://") < 0)
            return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    /** Sends each request of a client to serverUrl(its address). */
    public static Interceptor serverInterceptor = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // Only the url is swapped; newBuilder keeps the method, headers and body of the
            // original request.
            return chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url().toString())).build());
        }
    };

    public static OkHttpClient client;
    public static OkHttpClient getClient()
    {
        // If the builder throws, the exception is dropped and client stays null, so this call
        // returns null and the next call tries again.
        if (client == null)
        {
            try
            {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(10, TimeUnit.SECONDS);
                builder.addInterceptor(serverInterceptor);

                client = builder.build();
            }
            catch (Exception e)
            {

            }
        }

        return client;
    }

    /**
     * Numeric codes that helpers send as func_id via String.valueOf, e.g. FORGOT_PW becomes "5";
     * other helpers use names such as "doLogin" or literal numbers instead.
     */
    public class WebServiceFuncID
    {
        public static final int CHECK_VERSION = 100;
        public static final int GET_BEARLISTEN_AVAIL = 10;
        public static final int GET_INVINFO = 7;
        public static final int MAIN_GET_INV_LIST = 6;
        public static final int FORGOT_PW = 5;
        public static final int GET_MSGCOUNT = 9;
        public static final int GET_SONGS_IN_BOOK = 11;
        public static final int WRITE_NEW_MEMBER = 12;
        public static final int CHECK_EMAIL_DUPLICATE = 13;
        public static final int GET_LOGININFO = 14;
        public static final int CHECK_CREDIT_FRONT_ORDER = 15;
    }

    //region 任務排程

    public static JobManager mJobManager;

    static JobManager getJobManager()
    {
        // Built once on first use with a default configuration from AppController.context, then
        // shared by every helper below.
        if (null == mJobManager)
        {
            Configuration configuration = new Configuration.Builder(AppController.context).build();
            mJobManager = new JobManager(configuration);
        }

        return mJobManager;
    }

    //endregion

    //region 新jobmanager

    /** 登入 */
    public static void Login(LoginModel data)
    {
        // Here func_id is the name "doLogin" rather than a number; the caller's model is changed
        // in place before LoginJob gets it, and unlike Login(LoginCallBack) no UniqueID is set.
        data.func_id = "doLogin";
        data.appSource = AppController.getAppName();
        getJobManager().addJobInBackground(new LoginJob(data));
        // start() follows each add so the manager runs the job even if it had been stopped; the
        // call returns at once because the job is added in the background.
        getJobManager().start();
    }
    /** 註冊 */
    public static void RegisterNewMember(NewMemberModel data)
    {
        data.func_id = "doRegisterNewMember";
        getJobManager().addJobInBackground(new RegisterNewMemberJob(data));
        getJobManager().start();
    }
    /** 確認email是否重複*/
    public static void _CheckEmailDuplicate(CheckEmailModel data)
    {
        data.func_id = String.valueOf(ChasePhotoConnectUtil.WebServiceFuncID.CHECK_EMAIL_DUPLICATE);
        getJobManager().addJobInBackground(new _CheckEmailDuplicateJob(data));
        getJobManager().start();
    }
    /** 忘記密碼*/
    public static void ForgotPW(ForgotPWModel data)
    {
        data.func_id = String.valueOf(ChasePhotoConnectUtil.WebServiceFuncID.FORGOT_PW);
        getJobManager().addJobInBackground(new _ForgotPWJob(data));
        getJobManager().start();
    }
    /** 送出訂單 */
    public static void _SubmitOrder(SubmitOrderModel data)
    {
        // Order submission sends func_id "3", a code with no WebServiceFuncID constant.
        data.func_id = String.valueOf(3);
        getJobManager().addJobInBackground(new _SubmitOrderJob(data));
        getJobManager().start();
    }
    public static void _checkCreditFrontOrder(checkCreditFrontOrderModel data)
    {
        data.func_id = String.valueOf(ChasePhotoConnectUtil.WebServiceFuncID.CHECK_CREDIT_FRONT_ORDER);
        getJobManager().addJobInBackground(new _checkCreditFrontOrderJob(data));
        getJobManager().start();
    }

    // 取得歷史未付款訂單
    public interface _GetHistoryNotPayCallBack
    {
        /**
         * back receives the request model and the reply typed as GetHistoryNotPayResultModel;
         * error receives only the request model.
         */
        void back(GetHistoryNotPayModel source, GetHistoryNotPayResultModel rm);
        void error(GetHistoryNotPayModel source);
    }
    public static void _GetHistoryNotPay(GetHistoryNotPayModel data, _GetHistoryNotPayCallBack callBack)
    {
        // Unlike the other helpers, the form fields are built here: W_C_ID from data.w_c_id,
        // func_id "1" and a fixed APP_ID, sent through PostJobOld rather than PostJob.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("W_C_ID", data.w_c_id);
        builder.add("func_id", "1");
        builder.add("APP_ID", "CHASEPHOTO");

        PostJobOld postJob = new PostJobOld(10, data, builder, callBack, GetHistoryNotPayResultModel.class);

        ArrayList<Object> objectAdapters = new ArrayList<>();
        // The adapter list is attached before the job is queued, since a queued job can start on a
        // background thread at any time.
        objectAdapters.add(new GetHistoryNotPayResultModel.OrderInfo.ColorAdapter());

        postJob.setObjectAdapters(objectAdapters);

        getJobManager().addJobInBackground(postJob);
        getJobManager().start();
    }

    // 取得歷史結案&付款訂單
    public static void _GetHistoryClose(GetHistoryCloseModel data)
    {
        // Sends func_id "2"; the unpaid list above sends "1".
        data.func_id = "2";
        getJobManager().addJobInBackground(new _GetHistoryCloseJob(data));
        getJobManager().start();
    }

    public interface CheckFileUploadingCallBack
    {
        void back(CheckFileUploadingModel source, CheckFileUploadingResultModel rm);
    }
    public static void CheckFileUploading(CheckFileUploadingModel data, CheckFileUploadingCallBack callBack)
    {
        // PostJob is given the number 10, the backend function name, the input model, the callback
        // and the class the reply is typed as; each PostJob helper below follows this shape.
        PostJob job =  new PostJob(10, "doCheckFileUploading", data, callBack, CheckFileUploadingResultModel.class);
        // Error display is switched off for this job, as for GetResourceList and OpenAppGetMsg;
        // the other PostJob helpers keep the job's default.
        job.setShowError(false);

        getJobManager().addJobInBackground(job);
        getJobManager().start();
    }

    public interface GetInvListJobCallBack
    {
        void back(GetInvListModel.InvListModel source, GetInvListModel.InvListModel rm);
    }
    public static  void GetInvList(GetInvListModel.InvListModel data, GetInvListJobCallBack callBack)
    {
        getJobManager().addJobInBackground(new PostJob(10, "doGetInvList", data, callBack, GetInvListModel.InvListModel.class));
        getJobManager().start();
    }

    public interface GetUploadedBookListCallBack
    {
        void back(GetUploadedBookListModel source, _GetUploadedBookListResultModel.GetUploadedBookListResultModel rm);
    }
    public static void GetUploadedBookList(GetUploadedBookListModel data, GetUploadedBookListCallBack callBack)
    {
        getJobManager().addJobInBackground(new PostJob(10, "doGetUploadedBookList", data, callBack, _GetUploadedBookListResultModel.GetUploadedBookListResultModel.class));
        getJobManager().start();
    }

    public interface GetResourceListCallBack
    {
        /**
         * The request model comes from the callback itself, so GetResourceList takes no other
         * argument; Input() is called once, before the job is built.
         */
        ResRequestListModel Input();
        void back(ResRequestListModel source, ResRequestListRM rm);
    }
    public static void GetResourceList(GetResourceListCallBack callBack)
    {
        ResRequestListModel data = callBack.Input();
        PostJob job = new PostJob(10, "ddlist", data, callBack, ResRequestListRM.class);
        job.setShowError(false);

        getJobManager().addJobInBackground(job);
        getJobManager().start();
    }

    public interface LoginCallBack
    {
        LoginModel Input();
        void back(LoginModel source, LoginModel rm);
    }
    public static void Login(LoginCallBack callBack)
    {
        LoginModel model = callBack.Input();
        // This overload also stamps the device UniqueID; func_id must be set before the PostJob is
        // built because model.func_id is passed as the job's function name.
        model.UniqueID = GlobalUtil.getUniqueID();
        model.appSource = AppController.getAppName();
        model.func_id = "doLogin";

        // The request's runtime class is also passed as the reply class, so back() is given a
        // LoginModel on both sides.
        getJobManager().addJobInBackground(new PostJob(10, model.func_id, model, callBack, model.getClass()));
        getJobManager().start();
    }

    public interface PostOrderInfoCallBack
    {
        GetInvListModel.PostOrderInfoModel Input();
        void back(GetInvListModel.PostOrderInfoModel source, GetInvListModel.PostOrderInfoRM rm);
    }
    public static void PostOrderInfo(PostOrderInfoCallBack callBack)
    {
        callBack.Input();
        getJobManager().addJobInBackground(new PostJob(10,"doPostBuyerInfo", callBack.Input(), callBack, GetInvListModel.PostOrderInfoRM.class));
        getJobManager().start();
    }

    /** check goolge play version

     */
    public static void CheckGoolgePlayVersion()
    {
        getJobManager().addJobInBackground(new CheckGooglePlayJob());
        getJobManager().start();
    }

    /** 下載小plan資源檔 */
    public static void DownloadRes()
    {
        getJobManager().addJobInBackground(new DownloadResJob());
        getJobManager().start();
    }
    /** open app */
    public interface OpenAppGetMsgCallBack
    {
        OpenAppMsg.OpenAppMsgModel Input();
        void back(OpenAppMsg.OpenAppMsgModel source, OpenAppMsg.OpenAppMsgRModel rm);
    }
    public static void OpenAppGetMsg(OpenAppGetMsgCallBack callBack)
    {
        OpenAppMsg.OpenAppMsgModel data = callBack.Input();
        PostJob job = new PostJob(10, "open", data, callBack, OpenAppMsg.OpenAppMsgRModel.class);
        job.setShowError(false);
        getJobManager().addJobInBackground(job);
        getJobManager().start();
    }
    //endregion

    public static void ExceptionHandler(Exception ex, EvtConnectError evt)
    {
        // Picks evt.msg by failure: a timeout gives "連線逾時", an unknown host "無法連線至伺服器", a null
        // exception "連線錯誤"; any other exception keeps whatever msg evt already had.
        if (ex != null)
        {
            //非預期錯誤, 試著釐清問題
            if (ex instanceof SocketTimeoutException)
            {
                evt.msg = "連線逾時";
            }
            else if (ex instanceof UnknownHostException)
            {
                evt.msg = "無法連線至伺服器";
            }
        }
        else
        {
            evt.msg = "連線錯誤";
        }

        // Posting sits outside the branches, so subscribers get the event in every case, with or
        // without a new message.
        EventBus.getDefault().post(evt);
    }

}
