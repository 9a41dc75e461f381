/*
 * Compares the installed app's version name with the version shown on its Play Store page. The job
 * waits for a network connection, calls the static run(), and posts whatever run() returns on the
 * EventBus. run() can also be called directly. It reads the local version from the package
 * manager, fetches the store page with jsoup, and takes the text of the first span under the
 * parent of the div whose own text is exactly "Current Version". A failure at any step sets
 * bSuccess to false instead of throwing.
 */
package com.norladex.chasephoto.network.Job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.output.CheckGooglePlayResultModel;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CheckGooglePlayJob extends Job {
    public CheckGooglePlayJob() {
        // Priority 10, and the queue holds the job until a network connection is available.
        super(new com.birbit.android.jobqueue.Params(10).requireNetwork());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        CheckGooglePlayResultModel result = run();
        // Listeners get the model itself. Its bSuccess flag tells them whether onlineVersion was
        // filled in.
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

    public static CheckGooglePlayResultModel run() {
        CheckGooglePlayResultModel retModel = new CheckGooglePlayResultModel();
        try {
            retModel.localVersion =AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0).versionName;
            // The store URL goes through ChasePhotoConnectUtil.serverUrl before jsoup connects.
            // Reading the page is limited to 5000 ms by the timeout below.
            Connection conn = Jsoup.connect(ChasePhotoConnectUtil.serverUrl("https://play.google.com/store/apps/details?id="+ AppController.context.getPackageName()+"&hl=en"));
            conn.timeout(5000);
            conn.userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36");
            Document doc = conn.get();
            // matchesOwn with ^ and $ only matches a div whose own text is the whole phrase, not
            // one that merely contains it.
            Elements es = doc.select("div:matchesOwn(^Current Version$)");
            // If no div matched, first() returns null and the NullPointerException falls to the
            // catch below. localVersion has already been set by then.
            retModel.onlineVersion=es.first().parent().select("span").first().text();
            retModel.bSuccess = true;
        }catch(Exception e)
        {
            retModel.bSuccess = false;
        }
        return retModel;
    }
}
